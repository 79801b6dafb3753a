// Stand-in for the ArcGIS Knowledge Server driver API: the spatial functions of ArcGIS Knowledge's openCypher.
package com.esri.kgs.graph.driver.query.parser.support;

public enum FunctionType {
    ST_WKT_TO_GEOM("esri.graph.ST_WKTToGeometry"),
    ST_INTERSECTS("esri.graph.ST_Intersects"),
    ST_CONTAINS("esri.graph.ST_Contains"),
    ST_EQUALS("esri.graph.ST_Equals"),
    ST_GEO_DISTANCE("esri.graph.ST_GeoDistance");

    private final String name;

    FunctionType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
