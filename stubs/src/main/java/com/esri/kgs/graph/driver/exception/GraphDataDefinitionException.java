// Stand-in for the ArcGIS Knowledge Server driver API: GraphDataDefinitionException.
package com.esri.kgs.graph.driver.exception;

public class GraphDataDefinitionException extends GraphDriverException {
    public GraphDataDefinitionException(esriGraphDriverLogCode logCode) { super(logCode, null, null); }
    public GraphDataDefinitionException(esriGraphDriverLogCode logCode, Object[] params) { super(logCode, params, null); }
}
