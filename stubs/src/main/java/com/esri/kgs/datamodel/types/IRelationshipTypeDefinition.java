// Stand-in for the ArcGIS Knowledge Server data model API: a relationship type.
package com.esri.kgs.datamodel.types;

public interface IRelationshipTypeDefinition {
    String getName();
}
