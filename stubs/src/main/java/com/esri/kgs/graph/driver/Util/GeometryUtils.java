// Stand-in for the ArcGIS Knowledge Server driver API: geometry helpers.
package com.esri.kgs.graph.driver.Util;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.OperatorEquals;
import com.esri.core.geometry.Polygon;

public final class GeometryUtils {
    private GeometryUtils() {}

    /** true when the polygon covers the same area as its envelope (compared at the geometry's own tolerance, whatever the wkid) */
    public static boolean isPolygonRectangle(Polygon polygon, int wkid) {
        Envelope envelope = new Envelope();
        polygon.queryEnvelope(envelope);
        return polygon.getPathCount() == 1 && OperatorEquals.local().execute(polygon, envelope, null, null);
    }
}
