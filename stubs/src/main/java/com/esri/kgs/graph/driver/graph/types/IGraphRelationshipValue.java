// Stand-in for the ArcGIS Knowledge Server driver API: a relationship: its type label, properties, ID and the IDs of its ends.
package com.esri.kgs.graph.driver.graph.types;

public interface IGraphRelationshipValue extends IGraphEntityValue {
    IGraphValue getOriginID();
    IGraphValue getDestinationID();
}
