// Stand-in for the ArcGIS Knowledge Server driver API: a primitive graph value.
package com.esri.kgs.graph.driver.graph.types;

import com.esri.core.geometry.Geometry;

import java.time.Instant;

public interface IGraphPrimitiveValue extends IGraphValue {
    esriGraphPrimitiveType getPrimitiveType();
    Object getValue();
    default boolean getBoolean() { return (Boolean) getValue(); }
    default int getInt() { return (Integer) getValue(); }
    default long getLong() { return (Long) getValue(); }
    default float getFloat() { return (Float) getValue(); }
    default double getDouble() { return (Double) getValue(); }
    default String getString() { return (String) getValue(); }
    default byte[] getByteString() { return (byte[]) getValue(); }
    default Instant getDate() { return (Instant) getValue(); }
    default Geometry getGeometry() { return (Geometry) getValue(); }
}
