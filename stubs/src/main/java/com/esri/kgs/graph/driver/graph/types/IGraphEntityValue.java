// Stand-in for the ArcGIS Knowledge Server driver API: an entity: its type label, properties and ID.
package com.esri.kgs.graph.driver.graph.types;

public interface IGraphEntityValue extends IGraphObjectValue {
    String getLabel();
    IGraphValue getID();
}
