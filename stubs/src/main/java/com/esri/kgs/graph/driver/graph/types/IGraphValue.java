// Stand-in for the ArcGIS Knowledge Server driver API: a graph value.
package com.esri.kgs.graph.driver.graph.types;

public interface IGraphValue {
    esriGraphValueType getType();
}
