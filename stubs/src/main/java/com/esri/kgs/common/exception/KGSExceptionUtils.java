// Stand-in for the ArcGIS Knowledge Server common API: exception texts for the log.
package com.esri.kgs.common.exception;

public final class KGSExceptionUtils {
    private KGSExceptionUtils() {}

    public static String loggableMessage(Throwable t) {
        return t.getClass().getName() + ": " + t.getMessage();
    }

    public static String loggableMessage(Throwable t, String serviceName) {
        return "[" + serviceName + "] " + loggableMessage(t);
    }
}
