// Stand-in for the ArcGIS Knowledge Server driver API: a search index that discovery finds in a graph database.
package com.esri.kgs.graph.driver.discovery.types;

import com.esri.kgs.datamodel.types.SearchIndex;

public final class NativeSearchIndex {
    private final SearchIndex searchIndex;

    public NativeSearchIndex(SearchIndex searchIndex) {
        this.searchIndex = searchIndex;
    }

    public SearchIndex getSearchIndex() {
        return searchIndex;
    }
}
