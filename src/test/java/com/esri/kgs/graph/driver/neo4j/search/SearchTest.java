/*
 * Runs full-text searches through Neo4jClient against the shared embedded Neo4j. The data model
 * declares a poets index over Poet name and bio and a citations index over the CITES note. Plain
 * terms search every indexed property, and fielded terms search one property. A relationship hit
 * is checked against the relationship as a query returns it. A field outside the index, or a
 * regular expression, fails with its log code, raised only when the result is streamed.
 */
package com.esri.kgs.graph.driver.neo4j.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.esri.kgs.datamodel.types.GraphDataModel;
import com.esri.kgs.datamodel.types.SearchIndex;
import com.esri.kgs.datamodel.types.esriGraphNamedObjectType;
import com.esri.kgs.datamodel.types.esriNamedTypeCategory;
import com.esri.kgs.graph.driver.IGraphResult;
import com.esri.kgs.graph.driver.exception.GraphSearchException;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.graph.driver.graph.types.GraphEntityValue;
import com.esri.kgs.graph.driver.neo4j.EmbeddedNeo4j;
import com.esri.kgs.graph.driver.neo4j.Neo4jClient;
import com.esri.kgs.graph.driver.request.RequestProperties;
import com.esri.kgs.graph.driver.request.SearchRequestProperties;
import com.esri.kgs.graph.driver.search.SearchRequest;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SearchTest {

    /**
     * These indexes must match the full-text indexes created in graph(). city is stored on the
     * poets but is in no index.
     */
    private static final GraphDataModel DATA_MODEL = new GraphDataModel(4326, null, false).addSearchIndex(SearchIndex.newBuilder()
            .withName("poets").withSupportedTypeCategory(esriNamedTypeCategory.ENTITY)
            .addSearchProperty("Poet", esriGraphNamedObjectType.ENTITY, "name")
            .addSearchProperty("Poet", esriGraphNamedObjectType.ENTITY, "bio").build()).addSearchIndex(SearchIndex.newBuilder()
            .withName("citations").withSupportedTypeCategory(esriNamedTypeCategory.RELATIONSHIP)
            .addSearchProperty("CITES", esriGraphNamedObjectType.RELATIONSHIP, "note").build());
    private static EmbeddedNeo4j neo4j;

    @BeforeAll
    static void graph() throws Exception {
        neo4j = EmbeddedNeo4j.shared();
        // Emily appears in Dickinson's name and in Whitman's bio. A plain search for it finds both
        // poets, while a search on name finds only Dickinson.
        neo4j.execute("CREATE (:Poet {name: 'Emily Dickinson', bio: 'wrote of death', city: 'Amherst'}),"
                + " (:Poet {name: 'Walt Whitman', bio: 'wrote of Emily', city: 'Camden'})");
        neo4j.execute("MATCH (w:Poet {name: 'Walt Whitman'}), (e:Poet {name: 'Emily Dickinson'}) CREATE (w)-[:CITES {note: 'the boat'}]->(e)");
        neo4j.execute("CREATE FULLTEXT INDEX poets FOR (n:Poet) ON EACH [n.name, n.bio]");
        neo4j.execute("CREATE FULLTEXT INDEX citations FOR ()-[c:CITES]-() ON EACH [c.note]");
        // Waits up to 60 seconds for the new indexes to come online, so searches do not run while
        // an index is still being populated.
        neo4j.execute("CALL db.awaitIndexes(60)");
    }

    private static IGraphResult search(String text) throws GraphSearchException {
        return search(text, "poets");
    }

    private static IGraphResult search(String text, String index) throws GraphSearchException {
        return new Neo4jClient().executeSearchQuery(new SearchRequestProperties(new RequestProperties(DATA_MODEL, "test"),
                neo4j.graphDatabase(), new SearchRequest(text, index, 10)));
    }

    private static List<String> names(String text) throws Exception {
        try (IGraphResult result = search(text)) {
            // Each name is read from the first value of its record, the entity hit.
            return result.stream().map(r -> ((GraphEntityValue) r.getValues().get(0)).getValueMap().get("name").toString()).toList();
        }
    }

    @Test
    void plainAndFieldedTermsFindTheirEntities() throws Exception {
        assertEquals(List.of("Emily Dickinson", "Walt Whitman"), names("emily"));
        assertEquals(List.of("Emily Dickinson"), names("name:emily"));
    }

    @Test
    void relationshipHitsCarryTheIDsOfTheirEnds() throws Exception {
        try (IGraphResult result = search("boat", "citations")) {
            // The expected text is the CITES relationship as a plain query returns it, end IDs
            // included. The search hit must render the same way.
            assertEquals(neo4j.firstValues(DATA_MODEL, "MATCH ()-[c:CITES]->() RETURN c", null),
                    result.stream().map(r -> r.getValues().get(0).toString()).toList());
        }
    }

    @Test
    void fieldTheIndexDoesNotHoldAndRegularExpressionsAreRefused() throws Exception {
        try (IGraphResult result = search("city:camden")) {
            // city is a Poet property but not in the poets index, so the field is refused. The
            // error comes from stream(), not from making the search.
            assertEquals(esriGraphDriverLogCode.SEARCH_PROP_NOT_SEARCHABLE, assertThrows(GraphSearchException.class, result::stream).getLogCode());
        }
        try (IGraphResult result = search("name:/wa.*/")) {
            // The slashes mark a regular expression in the query text.
            GraphSearchException e = assertThrows(GraphSearchException.class, result::stream);
            assertEquals(esriGraphDriverLogCode.SEARCH_QUERY_SYNTAX_NOT_SUPPORTED, e.getLogCode());
            assertEquals("Search query syntax not supported: regular expressions are not supported", e.getMessage());
        }
    }
}
