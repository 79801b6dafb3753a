// Stand-in for the ArcGIS Knowledge Server common API: string helpers.
package com.esri.kgs.util;

public final class Utils {
    private Utils() {}

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
