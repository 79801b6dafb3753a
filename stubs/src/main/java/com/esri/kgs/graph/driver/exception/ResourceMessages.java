// Stand-in for the ArcGIS Knowledge Server driver API: the texts of the driver's message keys.
package com.esri.kgs.graph.driver.exception;

import java.util.Map;

public final class ResourceMessages {
    private static final Map<String, String> MESSAGES = Map.of(
            "GEOMETRY_HAS_M", "geometries with M values are not supported",
            "SEARCH_REGEX_NOT_SUPPORTED", "regular expressions are not supported");

    private ResourceMessages() {}

    public static String getString(String key) {
        return MESSAGES.getOrDefault(key, key);
    }
}
