// Stand-in for the ArcGIS Knowledge Server driver API: a primitive graph value.
package com.esri.kgs.graph.driver.graph.types;

import com.esri.core.geometry.Geometry;

import java.time.Instant;

public final class GraphPrimitiveValue implements IGraphPrimitiveValue {
    private final esriGraphPrimitiveType primitiveType;
    private final Object value;

    private GraphPrimitiveValue(esriGraphPrimitiveType primitiveType, Object value) {
        this.primitiveType = primitiveType;
        this.value = value;
    }

    public static GraphPrimitiveValue createBooleanValue(boolean value) { return new GraphPrimitiveValue(esriGraphPrimitiveType.BOOLEAN, value); }
    public static GraphPrimitiveValue createIntegerValue(int value) { return new GraphPrimitiveValue(esriGraphPrimitiveType.INT, value); }
    public static GraphPrimitiveValue createLongValue(long value) { return new GraphPrimitiveValue(esriGraphPrimitiveType.LONG, value); }
    public static GraphPrimitiveValue createFloatValue(float value) { return new GraphPrimitiveValue(esriGraphPrimitiveType.FLOAT, value); }
    public static GraphPrimitiveValue createDoubleValue(double value) { return new GraphPrimitiveValue(esriGraphPrimitiveType.DOUBLE, value); }
    public static GraphPrimitiveValue createStringValue(String value) { return new GraphPrimitiveValue(esriGraphPrimitiveType.STRING, value); }
    public static GraphPrimitiveValue createDateTimeValue(Instant value) { return new GraphPrimitiveValue(esriGraphPrimitiveType.DATE, value); }
    public static GraphPrimitiveValue createGeometryValue(Geometry value) { return new GraphPrimitiveValue(esriGraphPrimitiveType.GEOMETRY, value); }
    public static GraphPrimitiveValue createNullValue() { return new GraphPrimitiveValue(esriGraphPrimitiveType.NULL, null); }

    @Override public esriGraphValueType getType() { return esriGraphValueType.esriGraphValueTypePrimitive; }
    @Override public esriGraphPrimitiveType getPrimitiveType() { return primitiveType; }
    @Override public Object getValue() { return value; }
    @Override public String toString() { return String.valueOf(value); }
}
