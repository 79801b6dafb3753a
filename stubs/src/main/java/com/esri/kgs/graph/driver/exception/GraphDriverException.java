// Stand-in for the ArcGIS Knowledge Server driver API: the driver exceptions' common base.
package com.esri.kgs.graph.driver.exception;

public class GraphDriverException extends Exception {
    private final esriGraphDriverLogCode logCode;

    public GraphDriverException(esriGraphDriverLogCode logCode, Object[] params, Throwable cause) {
        super(logCode.params(params == null ? new Object[0] : params).message(), cause);
        this.logCode = logCode;
    }

    public GraphDriverException(String message) {
        super(message);
        this.logCode = null;
    }

    public esriGraphDriverLogCode getLogCode() {
        return logCode;
    }
}
