// Stand-in for the ArcGIS Knowledge Server driver API: the primitive value types.
package com.esri.kgs.graph.driver.graph.types;

public enum esriGraphPrimitiveType {
    BOOLEAN, INT, LONG, FLOAT, DOUBLE, STRING, BYTESTRING, DATE, GEOMETRY, NULL
}
