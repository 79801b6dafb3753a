// Stand-in for the ArcGIS Knowledge Server data model API: the data model of a knowledge graph.
package com.esri.kgs.datamodel.types;

import java.util.Map;

public interface IGraphDataModel {
    SpatialReference getGraphSpatialReference();
    IDMappingInfo getIDMappingInfo();
    boolean isArcGISManagedData();
    Map<String, ISearchIndex> getSearchIndexDefinitions();
    Map<String, IEntityTypeDefinition> getEntityTypes();
    Map<String, IRelationshipTypeDefinition> getRelationshipTypes();

    interface SpatialReference {
        int getWkid();
    }

    interface IDMappingInfo {
        boolean hasNativeID();
        String getIdentifier();
    }
}
