// Stand-in for the ArcGIS Knowledge Server driver API: a value the graph types do not name, carried as another value.
package com.esri.kgs.graph.driver.graph.types;

public final class GraphUnknownValue implements IGraphValue {
    private final IGraphValue value;

    public GraphUnknownValue(IGraphValue value) {
        this.value = value;
    }

    @Override public esriGraphValueType getType() { return esriGraphValueType.esriGraphValueTypeUnknown; }
    public IGraphValue getValue() { return value; }
    @Override public String toString() { return String.valueOf(value); }
}
