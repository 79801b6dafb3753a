// Stand-in for the ArcGIS Knowledge Server driver API: a graph database that the server reaches through a driver.
package com.esri.kgs.graph.driver.data.access;

public interface IGraphDatabase {
    void killQuery(String queryExecutionID);
}
