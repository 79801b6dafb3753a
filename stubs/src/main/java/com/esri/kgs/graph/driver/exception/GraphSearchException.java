// Stand-in for the ArcGIS Knowledge Server driver API: GraphSearchException.
package com.esri.kgs.graph.driver.exception;

public class GraphSearchException extends GraphQueryException {
    public GraphSearchException(esriGraphDriverLogCode logCode, Object[] params) { super(logCode, params, null); }
    public GraphSearchException(esriGraphDriverLogCode logCode, Throwable cause) { super(logCode, null, cause); }
}
