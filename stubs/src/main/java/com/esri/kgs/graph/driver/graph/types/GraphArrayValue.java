// Stand-in for the ArcGIS Knowledge Server driver API: an array of graph values.
package com.esri.kgs.graph.driver.graph.types;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

public final class GraphArrayValue implements IGraphArrayValue {
    private final List<IGraphValue> values = new ArrayList<>();
    private Optional<esriGraphPrimitiveType> elementType = Optional.empty();

    @Override public esriGraphValueType getType() { return esriGraphValueType.esriGraphValueTypeArray; }
    @Override public void addValue(IGraphValue value) { values.add(value); }
    @Override public Optional<esriGraphPrimitiveType> getArrayElementType() { return elementType; }
    @Override public void setArrayElementType(Optional<esriGraphPrimitiveType> elementType) { this.elementType = elementType; }
    @Override public Iterator<IGraphValue> iterator() { return values.iterator(); }
    @Override public String toString() { return values.toString(); }
}
