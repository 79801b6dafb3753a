package com.esri.kgs.graph.driver.neo4j;

/**
 * the access mode a Neo4j session is opened with
 */
public enum Neo4jSessionType {
    /**
     * QueryReadableSession opens READ_ONLY; the edit session opens WRITE.
     */
    READ_ONLY,
    WRITE
}
