// Stand-in for the ArcGIS Knowledge Server driver API: an edit request: the entity and relationship adds, updates and deletes.
package com.esri.kgs.graph.driver.request;

import com.esri.kgs.graph.driver.data.access.IGraphDatabase;
import com.esri.kgs.graph.driver.graph.types.IGraphEntityValue;
import com.esri.kgs.graph.driver.graph.types.IGraphRelationshipValue;
import com.esri.kgs.graph.driver.graph.types.IGraphValue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ApplyEditsRequestProperties {
    private final RequestProperties requestProperties;
    private final IGraphDatabase editDB;
    private final List<IGraphEntityValue> entityAdds = new ArrayList<>();
    private final List<IGraphEntityValue> entityUpdates = new ArrayList<>();
    private final Map<String, List<IGraphValue>> entityDeletes = new LinkedHashMap<>();
    private final List<IGraphRelationshipValue> relationshipAdds = new ArrayList<>();
    private final List<IGraphRelationshipValue> relationshipUpdates = new ArrayList<>();
    private final Map<String, List<IGraphValue>> relationshipDeletes = new LinkedHashMap<>();

    public ApplyEditsRequestProperties(RequestProperties requestProperties, IGraphDatabase editDB) {
        this.requestProperties = requestProperties;
        this.editDB = editDB;
    }

    public RequestProperties getRequestProperties() { return requestProperties; }
    public IGraphDatabase getEditDB() { return editDB; }
    public List<IGraphEntityValue> getEntityAdds() { return entityAdds; }
    public List<IGraphEntityValue> getEntityUpdates() { return entityUpdates; }
    /** entity deletes: the IDs to delete by entity type */
    public Map<String, List<IGraphValue>> getEntityDeletes() { return entityDeletes; }
    public List<IGraphRelationshipValue> getRelationshipAdds() { return relationshipAdds; }
    public List<IGraphRelationshipValue> getRelationshipUpdates() { return relationshipUpdates; }
    /** relationship deletes: the IDs to delete by relationship type */
    public Map<String, List<IGraphValue>> getRelationshipDeletes() { return relationshipDeletes; }
}
