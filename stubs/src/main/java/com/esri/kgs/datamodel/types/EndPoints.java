// Stand-in for the ArcGIS Knowledge Server data model API: the origin and destination entity types that a relationship type joins.
package com.esri.kgs.datamodel.types;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class EndPoints {
    private final Set<Map.Entry<String, String>> endPoints = new LinkedHashSet<>();

    public void addEndPoint(String originEntityType, String destinationEntityType) {
        endPoints.add(Map.entry(originEntityType, destinationEntityType));
    }

    public Set<Map.Entry<String, String>> getEndPoints() {
        return endPoints;
    }
}
