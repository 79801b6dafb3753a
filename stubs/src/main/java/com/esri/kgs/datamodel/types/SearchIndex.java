// Stand-in for the ArcGIS Knowledge Server data model API: a full-text search index of the data model.
package com.esri.kgs.datamodel.types;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SearchIndex implements ISearchIndex {
    private final String name;
    private final esriNamedTypeCategory typeCategory;
    private final Map<String, SearchPropertySet> searchProperties;

    private SearchIndex(Builder builder) {
        this.name = builder.name;
        this.typeCategory = builder.typeCategory;
        this.searchProperties = builder.searchProperties;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override public String getName() { return name; }
    @Override public esriNamedTypeCategory getSupportedTypeCategory() { return typeCategory; }
    @Override public Map<String, SearchPropertySet> getSearchProperties() { return searchProperties; }

    public static final class Builder {
        private String name;
        private esriNamedTypeCategory typeCategory;
        private final Map<String, SearchPropertySet> searchProperties = new LinkedHashMap<>();

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withSupportedTypeCategory(esriNamedTypeCategory typeCategory) {
            this.typeCategory = typeCategory;
            return this;
        }

        public Builder addSearchProperty(String label, esriGraphNamedObjectType namedObjectType, String property) {
            searchProperties.computeIfAbsent(label, l -> new SearchPropertySet(l, namedObjectType, Collections.emptyList()))
                    .getPropertyNames().add(property);
            return this;
        }

        public Builder addAllSearchProperties(Map<String, SearchPropertySet> propertySets) {
            searchProperties.putAll(propertySets);
            return this;
        }

        public SearchIndex build() {
            return new SearchIndex(this);
        }
    }
}
