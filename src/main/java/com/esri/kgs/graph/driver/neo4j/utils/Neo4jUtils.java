package com.esri.kgs.graph.driver.neo4j.utils;

import java.util.HashMap;
import java.util.Map;

public final class Neo4jUtils {

    public static final String METADATA_DATABASE = "database";
    public static final String METADATA_QUERY = "query";
    public static final String METADATA_QUERY_EXECUTION_ID = "queryExecutionID";

    private Neo4jUtils() {}

    /**
     * The transaction metadata of a query, which SHOW TRANSACTIONS gives back.
     * @param databaseId the database the query runs on
     * @param query the query text
     * @return a map that more entries may be added to
     */
    public static Map<String, Object> getMetadataMap(String databaseId, String query) {
        Map<String, Object> metadata = new HashMap<>();
        // The metadata never holds null; a null database is recorded as an empty string.
        metadata.put(METADATA_DATABASE, databaseId == null ? "" : databaseId);
        metadata.put(METADATA_QUERY, query);
        return metadata;
    }

    /**
     * Escapes a character (and the escape character) for a Cypher string literal that the character delimits.
     */
    public static String escapeCharacter(char c, String text) {
        // Backslashes are escaped first, so the backslashes added before c are not doubled. With c
        // as ' the text it's becomes it\'s.
        return text.replace("\\", "\\\\").replace(String.valueOf(c), "\\" + c);
    }

    /**
     * Quotes a label, type or property name for Cypher.
     */
    public static String quoteName(String name) {
        // A backtick inside the name is doubled: a`b becomes `a``b`.
        return "`" + name.replace("`", "``") + "`";
    }
}
