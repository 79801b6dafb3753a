// Stand-in for the ArcGIS Knowledge Server data model API: a plain data model that the host, the start and the tests fill in.
package com.esri.kgs.datamodel.types;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GraphDataModel implements IGraphDataModel {
    private final int wkid;
    private final String identifier;
    private final boolean arcGISManaged;
    private final Map<String, ISearchIndex> searchIndexes = new LinkedHashMap<>();
    private final Map<String, IEntityTypeDefinition> entityTypes = new LinkedHashMap<>();
    private final Map<String, IRelationshipTypeDefinition> relationshipTypes = new LinkedHashMap<>();

    /**
     * @param wkid the spatial reference of the graph's geometries
     * @param identifier the property that holds the IDs, or null for Neo4j's native IDs
     * @param arcGISManaged true when only the types added here are known
     */
    public GraphDataModel(int wkid, String identifier, boolean arcGISManaged) {
        this.wkid = wkid;
        this.identifier = identifier;
        this.arcGISManaged = arcGISManaged;
    }

    public GraphDataModel addEntityType(String name) {
        entityTypes.put(name, () -> name);
        return this;
    }

    public GraphDataModel addRelationshipType(String name) {
        relationshipTypes.put(name, () -> name);
        return this;
    }

    public GraphDataModel addSearchIndex(ISearchIndex searchIndex) {
        searchIndexes.put(searchIndex.getName(), searchIndex);
        return this;
    }

    @Override
    public SpatialReference getGraphSpatialReference() {
        return () -> wkid;
    }

    @Override
    public IDMappingInfo getIDMappingInfo() {
        return new IDMappingInfo() {
            @Override public boolean hasNativeID() { return identifier == null; }
            @Override public String getIdentifier() { return identifier; }
        };
    }

    @Override public boolean isArcGISManagedData() { return arcGISManaged; }
    @Override public Map<String, ISearchIndex> getSearchIndexDefinitions() { return searchIndexes; }
    @Override public Map<String, IEntityTypeDefinition> getEntityTypes() { return entityTypes; }
    @Override public Map<String, IRelationshipTypeDefinition> getRelationshipTypes() { return relationshipTypes; }
}
