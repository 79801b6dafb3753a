// Stand-in for the ArcGIS Knowledge Server driver API: a query request.
package com.esri.kgs.graph.driver.request;

import com.esri.kgs.graph.driver.data.access.IGraphDatabase;
import com.esri.kgs.graph.driver.query.GraphQuery;

public final class QueryRequestProperties {
    private final RequestProperties requestProperties;
    private final IGraphDatabase queryDB;
    private final GraphQuery graphQuery;

    public QueryRequestProperties(RequestProperties requestProperties, IGraphDatabase queryDB, GraphQuery graphQuery) {
        this.requestProperties = requestProperties;
        this.queryDB = queryDB;
        this.graphQuery = graphQuery;
    }

    public RequestProperties getRequestProperties() {
        return requestProperties;
    }

    public IGraphDatabase getQueryDB() {
        return queryDB;
    }

    public GraphQuery getGraphQuery() {
        return graphQuery;
    }
}
