// Stand-in for the ArcGIS Knowledge Server data model API: the type categories a search index supports.
package com.esri.kgs.datamodel.types;

public enum esriNamedTypeCategory {
    ENTITY, RELATIONSHIP
}
