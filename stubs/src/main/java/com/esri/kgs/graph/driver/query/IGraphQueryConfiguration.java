// Stand-in for the ArcGIS Knowledge Server driver API: the server's settings for reading a query's result (the driver reads none of them).
package com.esri.kgs.graph.driver.query;

public interface IGraphQueryConfiguration {
}
