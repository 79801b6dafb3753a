// Stand-in for the ArcGIS Knowledge Server data model API: look-ups of the data model's types by label.
package com.esri.kgs.datamodel.helper;

import com.esri.kgs.datamodel.exception.DataModelException;
import com.esri.kgs.datamodel.types.IEntityTypeDefinition;
import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.datamodel.types.IRelationshipTypeDefinition;
import com.esri.kgs.datamodel.types.esriGraphNamedObjectType;

public final class GraphDataModelHelper {
    private final IGraphDataModel dataModel;

    public GraphDataModelHelper(IGraphDataModel dataModel) {
        this.dataModel = dataModel;
    }

    public IEntityTypeDefinition getEntityType(String label) {
        return dataModel.getEntityTypes().get(label);
    }

    public IRelationshipTypeDefinition getRelationshipType(String label) {
        return dataModel.getRelationshipTypes().get(label);
    }

    public esriGraphNamedObjectType getLabelType(String label) throws DataModelException {
        if (getEntityType(label) != null)
            return esriGraphNamedObjectType.ENTITY;
        if (getRelationshipType(label) != null)
            return esriGraphNamedObjectType.RELATIONSHIP;
        throw new DataModelException("No entity or relationship type " + label);
    }
}
