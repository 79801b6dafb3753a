// Stand-in for the ArcGIS Knowledge Server driver API: what an edit request did: the IDs added, updated and deleted.
package com.esri.kgs.graph.driver.editing;

import com.esri.kgs.graph.driver.graph.types.IGraphValue;

import java.util.ArrayList;
import java.util.List;

public final class ApplyEditResults {
    private final List<IGraphValue> addedIDs = new ArrayList<>();
    private final List<IGraphValue> updatedIDs = new ArrayList<>();
    private final List<IGraphValue> deletedIDs = new ArrayList<>();

    public List<IGraphValue> getAddedIDs() { return addedIDs; }
    public List<IGraphValue> getUpdatedIDs() { return updatedIDs; }
    public List<IGraphValue> getDeletedIDs() { return deletedIDs; }
}
