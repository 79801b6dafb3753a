// Stand-in for the ArcGIS Knowledge Server driver API: GraphDiscoveryException.
package com.esri.kgs.graph.driver.exception;

public class GraphDiscoveryException extends GraphDriverException {
    public GraphDiscoveryException(esriGraphDriverLogCode logCode) { super(logCode, null, null); }
    public GraphDiscoveryException(esriGraphDriverLogCode logCode, Object[] params) { super(logCode, params, null); }
    public GraphDiscoveryException(esriGraphDriverLogCode logCode, Throwable cause) { super(logCode, null, cause); }
}
