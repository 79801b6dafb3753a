// Stand-in for the ArcGIS Knowledge Server data model API: the geometry types of a property.
package com.esri.kgs.datamodel.types;

public enum esriPrimitiveGeometryType {
    esriGeometryPoint
}
