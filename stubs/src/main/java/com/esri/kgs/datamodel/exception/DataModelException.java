// Stand-in for the ArcGIS Knowledge Server data model API: a data model error.
package com.esri.kgs.datamodel.exception;

public class DataModelException extends Exception {
    public DataModelException(String message) {
        super(message);
    }
}
