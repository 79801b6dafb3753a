// Stand-in for the ArcGIS Knowledge Server driver API: a search request.
package com.esri.kgs.graph.driver.request;

import com.esri.kgs.graph.driver.data.access.IGraphDatabase;
import com.esri.kgs.graph.driver.search.SearchRequest;

public final class SearchRequestProperties {
    private final RequestProperties requestProperties;
    private final IGraphDatabase searchDB;
    private final SearchRequest searchRequest;

    public SearchRequestProperties(RequestProperties requestProperties, IGraphDatabase searchDB, SearchRequest searchRequest) {
        this.requestProperties = requestProperties;
        this.searchDB = searchDB;
        this.searchRequest = searchRequest;
    }

    public RequestProperties getRequestProperties() {
        return requestProperties;
    }

    public IGraphDatabase getSearchDB() {
        return searchDB;
    }

    public SearchRequest getSearchRequest() {
        return searchRequest;
    }
}
