// Stand-in for the ArcGIS Knowledge Server driver API: GraphTransactionException.
package com.esri.kgs.graph.driver.exception;

public class GraphTransactionException extends GraphDriverException {
    public GraphTransactionException(esriGraphDriverLogCode logCode) { super(logCode, null, null); }
}
