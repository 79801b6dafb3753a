// Stand-in for the ArcGIS Knowledge Server data model API: a full-text search index of the data model.
package com.esri.kgs.datamodel.types;

import java.util.Map;

public interface ISearchIndex {
    String getName();
    esriNamedTypeCategory getSupportedTypeCategory();
    /** the indexed properties by type label */
    Map<String, SearchPropertySet> getSearchProperties();
}
