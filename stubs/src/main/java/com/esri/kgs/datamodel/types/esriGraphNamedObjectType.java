// Stand-in for the ArcGIS Knowledge Server data model API: the kinds of named object.
package com.esri.kgs.datamodel.types;

public enum esriGraphNamedObjectType {
    ENTITY, RELATIONSHIP
}
