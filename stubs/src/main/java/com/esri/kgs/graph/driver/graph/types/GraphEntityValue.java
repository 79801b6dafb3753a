// Stand-in for the ArcGIS Knowledge Server driver API: an entity: its type label, properties and ID.
package com.esri.kgs.graph.driver.graph.types;

public class GraphEntityValue extends GraphObjectValue implements IGraphEntityValue {
    private final String label;
    private final IGraphValue id;

    public GraphEntityValue(String label, IGraphObjectValue properties, IGraphValue id) {
        this.label = label;
        this.id = id;
        properties.getValueMap().forEach(this::putValue);
    }

    @Override public esriGraphValueType getType() { return esriGraphValueType.esriGraphValueTypeEntity; }
    @Override public String getLabel() { return label; }
    @Override public IGraphValue getID() { return id; }
    @Override public String toString() { return label + "(" + id + ")" + super.toString(); }
}
