// Stand-in for the ArcGIS Knowledge Server driver API: value helpers.
package com.esri.kgs.graph.driver.Util;

import java.util.Map;
import java.util.Set;

public final class GraphDriverUtils {
    /** the keys of the map that a relationship variable is returned as: its origin's ID, its destination's ID, itself */
    public static final String ORIGIN_KEY = "_origin_node_id";
    public static final String DESTINATION_KEY = "_dest_node_id";
    public static final String RELATIONSHIP_KEY = "_relationship";

    private GraphDriverUtils() {}

    public static boolean isRelationshipValue(Map<String, ?> map) {
        return map.keySet().equals(Set.of(ORIGIN_KEY, DESTINATION_KEY, RELATIONSHIP_KEY));
    }
}
