/*
 * Applies edit requests through Neo4jClient against the shared embedded Neo4j, with a data model
 * that uses uid as its identifier property. It reads the graph back as one text line per owner.
 * One request adds, updates and deletes together and reports the IDs it touched. A request that
 * updates a missing entity fails and leaves the graph unchanged. A transaction session refuses to
 * begin a second transaction.
 */
package com.esri.kgs.graph.driver.neo4j.editing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.esri.kgs.datamodel.types.GraphDataModel;
import com.esri.kgs.graph.driver.editing.ApplyEditResults;
import com.esri.kgs.graph.driver.exception.GraphDataEditException;
import com.esri.kgs.graph.driver.exception.GraphTransactionException;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.graph.driver.graph.types.GraphEntityValue;
import com.esri.kgs.graph.driver.graph.types.GraphObjectValue;
import com.esri.kgs.graph.driver.graph.types.GraphPrimitiveValue;
import com.esri.kgs.graph.driver.graph.types.GraphRelationshipValue;
import com.esri.kgs.graph.driver.graph.types.IGraphValue;
import com.esri.kgs.graph.driver.neo4j.EmbeddedNeo4j;
import com.esri.kgs.graph.driver.neo4j.Neo4jClient;
import com.esri.kgs.graph.driver.neo4j.session.TransactionSession;
import com.esri.kgs.graph.driver.request.ApplyEditsRequestProperties;
import com.esri.kgs.graph.driver.request.RequestProperties;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.neo4j.driver.TransactionConfig;

class Neo4jApplyEditsTest {

    private static final GraphDataModel DATA_MODEL = new GraphDataModel(4326, "uid", false);
    /**
     * Gives one row per Owner, ordered by uid: its uid and name, plus each OWNS relationship's uid
     * and its pet's uid. An owner with no relationship ends in a trailing space, since null plus
     * text is null and coalesce turns it into an empty string.
     */
    private static final String GRAPH = "MATCH (o:Owner) OPTIONAL MATCH (o)-[r:OWNS]->(p) RETURN o.uid + ' ' + o.name + ' ' + coalesce(r.uid + '->' + p.uid, '') ORDER BY o.uid";
    private static EmbeddedNeo4j neo4j;

    @BeforeAll
    static void graph() throws Exception {
        neo4j = EmbeddedNeo4j.shared();
        // o1 is the owner to update. o2, with relationship r1 to pet p1, is the owner to delete.
        neo4j.execute("CREATE (:Owner {uid: 'o1', name: 'Old'}), (:Owner {uid: 'o2', name: 'Gone'})-[:OWNS {uid: 'r1'}]->(:Pet {uid: 'p1'})");
    }

    /**
     * IDs are uid strings, to match the data model's identifier property.
     */
    private static IGraphValue id(String uid) {
        return GraphPrimitiveValue.createStringValue(uid);
    }

    private static GraphObjectValue named(String name) {
        GraphObjectValue properties = new GraphObjectValue();
        properties.putValue("name", GraphPrimitiveValue.createStringValue(name));
        return properties;
    }

    private static ApplyEditsRequestProperties request() {
        return new ApplyEditsRequestProperties(new RequestProperties(DATA_MODEL, "test"), neo4j.graphDatabase());
    }

    @Test
    void addsUpdatesAndDeletesInOneRequest() throws Exception {
        ApplyEditsRequestProperties request = request();
        request.getEntityAdds().add(new GraphEntityValue("Owner", named("Ann"), id("o3")));
        request.getEntityAdds().add(new GraphEntityValue("Pet", named("Rex"), id("p3")));
        // The relationship names its ends by o3 and p3, which are added in the same request.
        request.getRelationshipAdds().add(new GraphRelationshipValue("OWNS", new GraphObjectValue(), id("r3"), id("o3"), id("p3")));
        request.getEntityUpdates().add(new GraphEntityValue("Owner", named("New"), id("o1")));
        // r1 is deleted along with its owner o2. The deleted IDs come back relationship first,
        // then entity.
        request.getRelationshipDeletes().put("OWNS", List.of(id("r1")));
        request.getEntityDeletes().put("Owner", List.of(id("o2")));
        ApplyEditResults results = new Neo4jClient().applyEdits(request);
        // Added IDs come back in the order given, entities before the relationship.
        assertEquals("[o3, p3, r3]", results.getAddedIDs().toString());
        assertEquals("[o1]", results.getUpdatedIDs().toString());
        assertEquals("[r1, o2]", results.getDeletedIDs().toString());
        // o2 is gone along with r1, o1 has its new name and no relationship, and o3 owns p3
        // through r3. p1 remains but has no Owner row.
        assertEquals(List.of("o1 New ", "o3 Ann r3->p3"), neo4j.firstValues(DATA_MODEL, GRAPH, Map.of()));
    }

    @Test
    void aFailingEditLeavesTheGraphAsItWas() throws Exception {
        // Read before the request, so the comparison holds whichever order the tests sharing this
        // database run in.
        List<String> before = neo4j.firstValues(DATA_MODEL, GRAPH, Map.of());
        ApplyEditsRequestProperties request = request();
        request.getEntityAdds().add(new GraphEntityValue("Owner", named("Bea"), id("o4")));
        // No owner has uid o9, so this update fails. The add of o4 in the same request must then
        // not persist either.
        request.getEntityUpdates().add(new GraphEntityValue("Owner", named("Nobody"), id("o9")));
        assertEquals(esriGraphDriverLogCode.GRAPH_APPLY_EDITS_ERROR,
                assertThrows(GraphDataEditException.class, () -> new Neo4jClient().applyEdits(request)).getLogCode());
        assertEquals(before, neo4j.firstValues(DATA_MODEL, GRAPH, Map.of()));
    }

    @Test
    void aTransactionSessionServesOneTransaction() throws Exception {
        try (TransactionSession session = neo4j.graphDatabase().createTransactionSession()) {
            // The first transaction is begun and closed at once. The session still refuses
            // another.
            session.beginUnmanagedTransaction(TransactionConfig.empty()).close();
            assertEquals(esriGraphDriverLogCode.GRAPH_TRAN_REUSE_NOT_ALLOWED, assertThrows(GraphTransactionException.class,
                    () -> session.beginUnmanagedTransaction(TransactionConfig.empty())).getLogCode());
        }
    }
}
