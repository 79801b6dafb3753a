// Stand-in for the ArcGIS Knowledge Server driver API: an openCypher feature that the driver does not implement.
package com.esri.kgs.graph.driver.query.parser.support;

public class FeatureNotImplementedException extends Exception {
    public FeatureNotImplementedException(String message) {
        super(message);
    }
}
