// Stand-in for the ArcGIS Knowledge Server driver API: GraphValueException.
package com.esri.kgs.graph.driver.exception;

public class GraphValueException extends GraphDriverException {
    public GraphValueException(esriGraphDriverLogCode logCode) { super(logCode, null, null); }
    public GraphValueException(esriGraphDriverLogCode logCode, Object[] params) { super(logCode, params, null); }
    public GraphValueException(String message) { super(message); }
}
