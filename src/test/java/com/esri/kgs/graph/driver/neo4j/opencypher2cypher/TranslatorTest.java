/*
 * Checks Translator on queries with no spatial function. Such a query comes back as the same text,
 * and a query with a syntax error raises OpenCypherParseException.
 */
package com.esri.kgs.graph.driver.neo4j.opencypher2cypher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.esri.kgs.datamodel.types.GraphDataModel;
import com.esri.kgs.graph.driver.exception.OpenCypherParseException;

import java.util.Map;

import org.junit.jupiter.api.Test;

class TranslatorTest {

    private final Translator translator = new Translator(new GraphDataModel(4326, null, false));

    @Test
    void givesBackAQueryWithoutSpatialFunctionsOrReturnedRelationshipsTextForText() throws Exception {
        // Holds parameters, a newline, arithmetic, an aggregate, ORDER BY and LIMIT, and returns
        // no relationship, so the text must pass through unchanged.
        String query = "MATCH (p:Person {name: $name})-[:KNOWS]->(f:Person)\nWHERE f.city = 'Bern' AND f.age >= 2 * $age\nRETURN f.name AS name, count(*) ORDER BY name DESC LIMIT 5";
        assertEquals(query, translator.translateQuery(query, Map.of()));
    }

    @Test
    void syntaxErrorGivesOpenCypherParseException() {
        // The node pattern lacks its closing parenthesis.
        assertThrows(OpenCypherParseException.class, () -> translator.translateQuery("MATCH (n RETURN n", Map.of()));
    }
}
