/*
 * Reads from the shared embedded Neo4j and checks how records come back as graph values: nodes,
 * relationships with their end IDs, paths, lists, maps, local date-times and points. It also
 * covers a path that revisits a node, a data model whose identifier property supplies the IDs, and
 * a managed data model that rejects an unknown label while streaming. A last test ends a long
 * query on the server. The BeforeAll method creates the readers and the shelf once, later tests
 * add their own nodes to the same database, and running() asks the server whether a long UNWIND
 * query is still active.
 */
package com.esri.kgs.graph.driver.neo4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.esri.core.geometry.Point;
import com.esri.kgs.datamodel.types.GraphDataModel;
import com.esri.kgs.graph.driver.GraphRecord;
import com.esri.kgs.graph.driver.IGraphResult;
import com.esri.kgs.graph.driver.exception.GraphValueException;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.graph.driver.graph.types.GraphArrayValue;
import com.esri.kgs.graph.driver.graph.types.GraphEntityValue;
import com.esri.kgs.graph.driver.graph.types.GraphObjectValue;
import com.esri.kgs.graph.driver.graph.types.GraphPathValue;
import com.esri.kgs.graph.driver.graph.types.GraphPrimitiveValue;
import com.esri.kgs.graph.driver.graph.types.GraphRelationshipValue;
import com.esri.kgs.graph.driver.graph.types.IGraphValue;
import com.esri.kgs.graph.driver.neo4j.session.QueryReadableSession;
import com.esri.kgs.graph.driver.query.GraphQuery;

import java.time.Instant;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class Neo4jClientReadTest {

    /**
     * Counts to a billion, so the query is still running on the server after its first row is
     * read. running() recognises it by its UNWIND prefix.
     */
    private static final String LONG_QUERY = "UNWIND range(1, 1000000000) AS x RETURN x";
    private static EmbeddedNeo4j neo4j;
    private static Neo4jGraphDatabase database;

    @BeforeAll
    static void graph() throws Exception {
        neo4j = EmbeddedNeo4j.shared();
        database = neo4j.graphDatabase();
        // Ann has a local date-time and a WGS-84 point, while Bob has only a name. The Shelf node
        // has no relationship, so a later read can pick it out by its label alone.
        neo4j.execute("CREATE (:Reader {name: 'Ann', born: localdatetime('2000-01-02T03:04:05'), home: point({x: 1.5, y: 2.5, crs: 'wgs-84'})})"
                + "-[:READS {since: 2020}]->(:Reader {name: 'Bob'}), (:Shelf {name: 'Top'})");
    }

    @Test
    void recordsCarryEntitiesRelationshipsWithTheirEndsPathsListsMapsDatesAndPoints() throws Exception {
        // Parameters go in as graph values. The string $name selects Ann, and the long $n is
        // returned inside a list.
        try (IGraphResult result = neo4j.read(new GraphDataModel(4326, null, false),
                "MATCH p = (a:Reader {name: $name})-[r:READS]->(b) RETURN a, r, p, [a.name, $n], {who: b.name}, a.born, a.home",
                Map.of("name", GraphPrimitiveValue.createStringValue("Ann"), "n", GraphPrimitiveValue.createLongValue(5)))) {
            List<GraphRecord> records = result.stream().toList();
            assertEquals(1, records.size());
            List<IGraphValue> values = records.get(0).getValues();
            GraphEntityValue ann = (GraphEntityValue) values.get(0);
            assertEquals("Reader", ann.getLabel());
            assertEquals("Ann", ((GraphPrimitiveValue) ann.getValueMap().get("name")).getString());
            GraphRelationshipValue reads = (GraphRelationshipValue) values.get(1);
            assertEquals("READS", reads.getLabel());
            assertEquals(2020L, ((GraphPrimitiveValue) reads.getValueMap().get("since")).getLong());
            // The relationship's origin ID must equal Ann's node ID. IDs are compared through
            // their text.
            assertEquals(ann.getID().toString(), reads.getOriginID().toString());
            GraphPathValue path = (GraphPathValue) values.get(2);
            assertEquals(2, path.getEntities().size());
            // The path's second entity is Bob, so its ID must match the relationship's
            // destination.
            assertEquals(path.getEntities().get(1).getID().toString(), reads.getDestinationID().toString());
            assertEquals("[Ann, 5]", ((GraphArrayValue) values.get(3)).toString());
            assertEquals("Bob", ((GraphObjectValue) values.get(4)).getValueMap().get("who").toString());
            // A local date-time without a zone reads back as the same wall-clock time taken as
            // UTC: 03:04:05 becomes 03:04:05Z.
            assertEquals(Instant.parse("2000-01-02T03:04:05Z"), ((GraphPrimitiveValue) values.get(5)).getDate());
            Point home = (Point) ((GraphPrimitiveValue) values.get(6)).getGeometry();
            assertEquals(1.5, home.getX());
            assertEquals(2.5, home.getY());
        }
    }

    @Test
    void pathsThroughTheirEndNodeAndListsThatStartWithANodeKeepTheirShape() throws Exception {
        // Builds a cycle: node 2 points to 3, and 3 points back to 2. A three-hop path from node 1
        // therefore runs 1, 2, 3 and ends on 2 again.
        neo4j.execute("CREATE (:Lap {n: 1})-[:NEXT]->(y:Lap {n: 2})-[:NEXT]->(:Lap {n: 3})-[:NEXT]->(y)");
        try (IGraphResult result = neo4j.read(new GraphDataModel(4326, null, false), "MATCH p = (x:Lap {n: 1})-[:NEXT*3]->() RETURN p, [x, 1]", Map.of())) {
            List<IGraphValue> values = result.stream().toList().get(0).getValues();
            // The path keeps one entity per node visited, including the repeated node 2. That
            // gives four entities for three relationships.
            assertEquals(List.of("1", "2", "3", "2"), ((GraphPathValue) values.get(0)).getEntities().stream().map(e -> e.getValueMap().get("n").toString()).toList());
            // A list mixing a node and a number has no single element type, so its element type
            // comes back empty.
            assertTrue(((GraphArrayValue) values.get(1)).getArrayElementType().isEmpty());
        }
    }

    @Test
    void identifierPropertyDataModelGivesTheIdentifiersAsIDs() throws Exception {
        // With name as the identifier property, the relationship's ends report their name values,
        // Ann and Bob, as IDs.
        try (IGraphResult result = neo4j.read(new GraphDataModel(4326, "name", false), "MATCH (:Reader)-[r:READS]->() RETURN r", Map.of())) {
            GraphRelationshipValue reads = (GraphRelationshipValue) result.stream().toList().get(0).getValues().get(0);
            assertEquals("Ann", reads.getOriginID().toString());
            assertEquals("Bob", reads.getDestinationID().toString());
        }
    }

    @Test
    void nodeWhoseLabelTheManagedDataModelLacksGivesItsError() throws Exception {
        // A managed model that knows only the Reader label. Shelf is not in it.
        GraphDataModel managed = new GraphDataModel(4326, null, true).addEntityType("Reader");
        try (IGraphResult result = neo4j.read(managed, "MATCH (s:Shelf) RETURN s", Map.of())) {
            // The read itself succeeds. The failure appears only when the records are streamed, as
            // an IllegalStateException whose cause is the GraphValueException.
            Exception e = assertThrows(IllegalStateException.class, () -> result.stream().toList());
            assertInstanceOf(GraphValueException.class, e.getCause());
            assertEquals(esriGraphDriverLogCode.GENERIC_NULL_OR_EMPTY_LABEL.message(), e.getCause().getMessage());
        }
    }

    @Test
    void stopStreamingEndsTheQueryOnTheServer() throws Exception {
        // what stopStreaming does, a step at a time: the kill alone ends the query, and the session still closes
        QueryReadableSession session = database.createQueryReadableSession(new GraphDataModel(4326, null, false));
        // Taking the first row starts the query without draining it, so the server keeps it
        // running.
        session.executeReadQuery(new GraphQuery(LONG_QUERY, Map.of())).iterator().next();
        assertTrue(running());
        database.killQuery(session.getQueryExecutionID());
        assertFalse(running());
        session.close();

        // The same check through the public result: after one row, stopStreaming must leave no
        // running UNWIND query.
        IGraphResult result = neo4j.read(new GraphDataModel(4326, null, false), LONG_QUERY, Map.of());
        result.stream().iterator().next();
        result.stopStreaming();
        assertFalse(running());
    }

    private static boolean running() {
        // Any running query that starts with UNWIND counts, not only LONG_QUERY. The count comes
        // back as a Long and is compared with zero.
        return neo4j.db().executeTransactionally("SHOW TRANSACTIONS YIELD currentQuery, status WHERE currentQuery STARTS WITH 'UNWIND' AND status = 'Running' RETURN count(*) AS n",
                Map.of(), r -> (Long) r.next().get("n")) > 0;
    }
}
