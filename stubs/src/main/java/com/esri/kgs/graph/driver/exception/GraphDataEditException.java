// Stand-in for the ArcGIS Knowledge Server driver API: GraphDataEditException.
package com.esri.kgs.graph.driver.exception;

public class GraphDataEditException extends GraphDriverException {
    public GraphDataEditException(esriGraphDriverLogCode logCode, Throwable cause) { super(logCode, null, cause); }
}
