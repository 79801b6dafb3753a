/*
 * Finds, for each relationship type in a list, the label pairs of the nodes it joins. It does this
 * with one Cypher query run on the database named by databaseId, and groups the distinct rows into
 * an EndPoints per type. The query text also goes into the transaction metadata, so the run shows
 * up in SHOW TRANSACTIONS with its database and text.
 */
package com.esri.kgs.graph.driver.neo4j.discovery;

import com.esri.kgs.datamodel.types.EndPoints;
import com.esri.kgs.graph.driver.neo4j.utils.Neo4jUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.neo4j.driver.Driver;
import org.neo4j.driver.Query;
import org.neo4j.driver.Session;
import org.neo4j.driver.SessionConfig;
import org.neo4j.driver.TransactionConfig;
import org.neo4j.driver.Values;

/**
 * Finds the origin and destination entity types that each relationship type joins.
 */
final class RelationshipEndPointsFetcher {

    /**
     * Each label of the start node is paired with each label of the end node: (:A:B)-[:R]->(:C)
     * gives rows (R, A, C) and (R, B, C). DISTINCT keeps one row per triple, however many
     * relationships share it.
     */
    private static final String END_POINTS_QUERY = "MATCH (o)-[r]->(d) WHERE type(r) IN $types"
            + " UNWIND labels(o) AS origin UNWIND labels(d) AS destination"
            + " RETURN DISTINCT type(r) AS type, origin, destination";

    private final Driver driver;
    private final String databaseId;

    RelationshipEndPointsFetcher(Driver driver, String databaseId) {
        this.driver = driver;
        this.databaseId = databaseId;
    }

    /**
     * A listed type with no relationships gets no entry, and an empty list gives an empty map.
     * computeIfAbsent makes the EndPoints of a type on its first row and adds later pairs to it.
     */
    Map<String, EndPoints> fetchEndPoints(List<String> relTypeNames) {
        Map<String, EndPoints> endPoints = new HashMap<>();
        SessionConfig config = SessionConfig.builder().withDatabase(databaseId).build();
        try (Session session = driver.session(config)) {
            Map<String, Object> metadata = Neo4jUtils.getMetadataMap(databaseId, END_POINTS_QUERY);
            session.run(new Query(END_POINTS_QUERY, Values.parameters("types", relTypeNames)),
                    TransactionConfig.builder().withMetadata(metadata).build()).forEachRemaining(r ->
                    endPoints.computeIfAbsent(r.get("type").asString(), t -> new EndPoints())
                            .addEndPoint(r.get("origin").asString(), r.get("destination").asString()));
        }
        return endPoints;
    }
}
