// Stand-in for the ArcGIS Knowledge Server driver API: a relationship: its type label, properties, ID and the IDs of its ends.
package com.esri.kgs.graph.driver.graph.types;

public final class GraphRelationshipValue extends GraphEntityValue implements IGraphRelationshipValue {
    private final IGraphValue originID;
    private final IGraphValue destinationID;

    public GraphRelationshipValue(String label, IGraphObjectValue properties, IGraphValue id) {
        this(label, properties, id, null, null);
    }

    public GraphRelationshipValue(String label, IGraphObjectValue properties, IGraphValue id, IGraphValue originID, IGraphValue destinationID) {
        super(label, properties, id);
        this.originID = originID;
        this.destinationID = destinationID;
    }

    @Override public esriGraphValueType getType() { return esriGraphValueType.esriGraphValueTypeRelationship; }
    @Override public IGraphValue getOriginID() { return originID; }
    @Override public IGraphValue getDestinationID() { return destinationID; }
    @Override public String toString() { return originID + "-" + super.toString() + "->" + destinationID; }
}
