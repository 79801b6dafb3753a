// Stand-in for the ArcGIS Knowledge Server driver API: a path of entities and relationships.
package com.esri.kgs.graph.driver.graph.types;

import java.util.List;

public interface IGraphPathValue extends IGraphValue {
    void addEntity(GraphEntityValue entity);
    void addRelationship(GraphRelationshipValue relationship);
    List<GraphEntityValue> getEntities();
    List<GraphRelationshipValue> getRelationships();
}
