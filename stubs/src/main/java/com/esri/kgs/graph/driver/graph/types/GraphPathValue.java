// Stand-in for the ArcGIS Knowledge Server driver API: a path of entities and relationships.
package com.esri.kgs.graph.driver.graph.types;

import java.util.ArrayList;
import java.util.List;

public final class GraphPathValue implements IGraphPathValue {
    private final List<GraphEntityValue> entities = new ArrayList<>();
    private final List<GraphRelationshipValue> relationships = new ArrayList<>();

    @Override public esriGraphValueType getType() { return esriGraphValueType.esriGraphValueTypePath; }
    @Override public void addEntity(GraphEntityValue entity) { entities.add(entity); }
    @Override public void addRelationship(GraphRelationshipValue relationship) { relationships.add(relationship); }
    @Override public List<GraphEntityValue> getEntities() { return entities; }
    @Override public List<GraphRelationshipValue> getRelationships() { return relationships; }
    @Override public String toString() { return "path" + entities + relationships; }
}
