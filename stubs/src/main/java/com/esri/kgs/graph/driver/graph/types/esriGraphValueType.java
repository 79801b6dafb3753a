// Stand-in for the ArcGIS Knowledge Server driver API: the kinds of graph value.
package com.esri.kgs.graph.driver.graph.types;

public enum esriGraphValueType {
    esriGraphValueTypePrimitive, esriGraphValueTypeArray, esriGraphValueTypeObject, esriGraphValueTypeEntity,
    esriGraphValueTypeRelationship, esriGraphValueTypePath, esriGraphValueTypeUnknown
}
