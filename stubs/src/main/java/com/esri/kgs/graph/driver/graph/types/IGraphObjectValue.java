// Stand-in for the ArcGIS Knowledge Server driver API: a map of named graph values.
package com.esri.kgs.graph.driver.graph.types;

import java.util.Map;

public interface IGraphObjectValue extends IGraphValue {
    void putValue(String key, IGraphValue value);
    Map<String, IGraphValue> getValueMap();
}
