// Stand-in for the ArcGIS Knowledge Server driver API: what a search index is to be made with.
package com.esri.kgs.graph.driver.data.access;

import com.esri.kgs.datamodel.types.ISearchIndex;

public final class SearchIndexConfig {
    private final ISearchIndex searchIndex;

    private SearchIndexConfig(ISearchIndex searchIndex) {
        this.searchIndex = searchIndex;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public ISearchIndex getSearchIndex() {
        return searchIndex;
    }

    public static final class Builder {
        private ISearchIndex searchIndex;

        public Builder withSearchIndex(ISearchIndex searchIndex) {
            this.searchIndex = searchIndex;
            return this;
        }

        public SearchIndexConfig build() {
            return new SearchIndexConfig(searchIndex);
        }
    }
}
