// Stand-in for the ArcGIS Knowledge Server data model API: an entity type.
package com.esri.kgs.datamodel.types;

public interface IEntityTypeDefinition {
    String getName();
}
