// Stand-in for the ArcGIS Knowledge Server driver API: a map of named graph values.
package com.esri.kgs.graph.driver.graph.types;

import java.util.LinkedHashMap;
import java.util.Map;

public class GraphObjectValue implements IGraphObjectValue {
    private final Map<String, IGraphValue> values = new LinkedHashMap<>();

    @Override public esriGraphValueType getType() { return esriGraphValueType.esriGraphValueTypeObject; }
    @Override public void putValue(String key, IGraphValue value) { values.put(key, value); }
    @Override public Map<String, IGraphValue> getValueMap() { return values; }
    @Override public String toString() { return values.toString(); }
}
