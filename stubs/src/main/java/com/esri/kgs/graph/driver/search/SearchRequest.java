// Stand-in for the ArcGIS Knowledge Server driver API: a full-text search: its text, the search index and how many records at most.
package com.esri.kgs.graph.driver.search;

public final class SearchRequest {
    private final String searchText;
    private final String searchIndexName;
    private final int maxResults;

    public SearchRequest(String searchText, String searchIndexName, int maxResults) {
        this.searchText = searchText;
        this.searchIndexName = searchIndexName;
        this.maxResults = maxResults;
    }

    public String getSearchText() {
        return searchText;
    }

    public String getSearchIndexName() {
        return searchIndexName;
    }

    public int getMaxResults() {
        return maxResults;
    }
}
