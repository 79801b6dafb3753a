// Stand-in for the ArcGIS Knowledge Server driver API: OpenCypherParseException.
package com.esri.kgs.graph.driver.exception;

public class OpenCypherParseException extends GraphDriverException {
    public OpenCypherParseException(esriGraphDriverLogCode logCode, Object[] params) { super(logCode, params, null); }
}
