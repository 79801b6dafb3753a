// Stand-in for the ArcGIS Knowledge Server driver API: GraphQueryException.
package com.esri.kgs.graph.driver.exception;

public class GraphQueryException extends GraphDriverException {
    public GraphQueryException(esriGraphDriverLogCode logCode, Object[] params, Throwable cause) { super(logCode, params, cause); }
    public GraphQueryException(esriGraphDriverLogCode logCode, Throwable cause) { super(logCode, null, cause); }
}
