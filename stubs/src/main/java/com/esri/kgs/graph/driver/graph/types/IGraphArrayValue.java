// Stand-in for the ArcGIS Knowledge Server driver API: an array of graph values.
package com.esri.kgs.graph.driver.graph.types;

import java.util.Optional;

public interface IGraphArrayValue extends IGraphValue, Iterable<IGraphValue> {
    void addValue(IGraphValue value);
    Optional<esriGraphPrimitiveType> getArrayElementType();
    void setArrayElementType(Optional<esriGraphPrimitiveType> elementType);
}
