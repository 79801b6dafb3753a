// Stand-in for the ArcGIS Knowledge Server data model API: the geometry type of a property.
package com.esri.kgs.datamodel.types;

public final class GeometryInfo {
    private final esriPrimitiveGeometryType geometryType;

    public GeometryInfo(esriPrimitiveGeometryType geometryType, boolean hasZ, boolean hasM) {
        this.geometryType = geometryType;
    }

    public esriPrimitiveGeometryType getGeometryType() {
        return geometryType;
    }
}
