// Stand-in for the ArcGIS Knowledge Server driver API: the data types that discovery finds in a graph database.
package com.esri.kgs.graph.driver.discovery.types;

public enum NativeDataType {
    STRING, LONG, DOUBLE, BOOL, DATE, TIMESTAMP, TEMPORAL, GEOMETRY, ARRAY, UNKNOWN
}
