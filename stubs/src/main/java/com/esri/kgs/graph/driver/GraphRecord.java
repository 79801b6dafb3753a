// Stand-in for the ArcGIS Knowledge Server driver API: one record of a result.
package com.esri.kgs.graph.driver;

import com.esri.kgs.graph.driver.graph.types.IGraphValue;

import java.util.ArrayList;
import java.util.List;

public final class GraphRecord {
    private final List<IGraphValue> values = new ArrayList<>();

    public void addValue(IGraphValue value) {
        values.add(value);
    }

    public List<IGraphValue> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
