/*
 * Builds a small library graph in the shared embedded Neo4j and checks what Neo4jDiscovery reports
 * about it. It covers entity and relationship type names, the label pairs a relationship type
 * connects, and property names with their native data types, geometry kind and nullability. It
 * also covers full-text search indexes and whether nodes with several labels exist. Names holding
 * backticks and quotes are included so that they must come back as plain names.
 */
package com.esri.kgs.graph.driver.neo4j.discovery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.esri.kgs.datamodel.types.SearchIndex;
import com.esri.kgs.datamodel.types.esriNamedTypeCategory;
import com.esri.kgs.datamodel.types.esriPrimitiveGeometryType;
import com.esri.kgs.graph.driver.discovery.types.NativeDataType;
import com.esri.kgs.graph.driver.discovery.types.NativeGraphProperty;
import com.esri.kgs.graph.driver.neo4j.EmbeddedNeo4j;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class Neo4jDiscoveryTest {

    @Test
    void discoversTypesEndPointsPropertiesSearchIndexesAndMultiLabels() throws Exception {
        EmbeddedNeo4j neo4j = EmbeddedNeo4j.shared();
        // Ann has all four Author properties, while Al has only a name. Two is both Book and
        // Classic. In Cypher a doubled backtick inside a quoted name is one backtick, so the type
        // is CITES'` and the label is Note`s.
        neo4j.execute("CREATE (a:Author {name: 'Ann', home: point({x: 1, y: 2, srid: 4326}), tags: ['x', 'y'], born: 1970}),"
                + " (:Author {name: 'Al'}), (b:Book {title: 'One'}), (c:Book:Classic {title: 'Two'}),"
                + " (a)-[:WROTE {year: 2001}]->(b), (a)-[:WROTE {year: 2002}]->(c), (b)-[:`CITES'``` {page: 9}]->(c), (:`Note``s`)");
        // Creates a Ghost node with a HAUNTS self-loop and deletes it in the same statement. No
        // node or relationship carries that label or type afterwards, so discovery must leave them
        // out.
        neo4j.execute("CREATE (g:Ghost)-[:HAUNTS]->(g) DETACH DELETE g");
        neo4j.execute("CREATE FULLTEXT INDEX bookTitles FOR (n:Book) ON EACH [n.title]");
        // "neo4j" is the name of Neo4j's default database.
        Neo4jDiscovery discovery = new Neo4jDiscovery(neo4j.graphDatabase().getDriver(), "neo4j");

        List<String> entityTypes = discovery.discoverEntityTypeNames();
        assertTrue(entityTypes.containsAll(List.of("Author", "Book", "Classic", "Note`s")) && !entityTypes.contains("Ghost"), entityTypes.toString());
        List<String> relationshipTypes = discovery.discoverRelationshipTypeNames();
        assertTrue(relationshipTypes.containsAll(List.of("WROTE", "CITES'`")) && !relationshipTypes.contains("HAUNTS"), relationshipTypes.toString());

        // WROTE goes from Author to Book and from Author to Classic, through the node that is also
        // a Book. Both label pairs appear, each as origin then destination.
        assertEquals(Set.of(Map.entry("Author", "Book"), Map.entry("Author", "Classic")),
                discovery.discoverRelationshipEndPoints(List.of("WROTE")).get("WROTE").getEndPoints());

        Map<String, NativeGraphProperty> author = byName(discovery.discoverEntityGraphProperties(List.of("Author")).get("Author"));
        assertEquals(Set.of("name", "home", "tags", "born"), author.keySet());
        assertEquals(Set.of(NativeDataType.GEOMETRY), author.get("home").getDataTypes());
        assertEquals(esriPrimitiveGeometryType.esriGeometryPoint, author.get("home").getGeomInfo().getGeometryType());
        assertEquals(Set.of(NativeDataType.ARRAY), author.get("tags").getDataTypes());
        assertEquals(Set.of(NativeDataType.LONG), author.get("born").getDataTypes());
        // born exists on Ann but not on Al, so it is nullable. Every Author has a name, so name is
        // not.
        assertTrue(author.get("born").isNullable());
        assertTrue(!author.get("name").isNullable());
        // a Book with a second label is still a Book: its title stays mandatory
        assertTrue(!byName(discovery.discoverEntityGraphProperties(List.of("Book")).get("Book")).get("title").isNullable());

        NativeGraphProperty year = discovery.discoverRelationshipGraphProperties(List.of("WROTE")).get("WROTE").get(0);
        assertEquals("year", year.getName());
        assertEquals(Set.of(NativeDataType.LONG), year.getDataTypes());
        // type names with quotes and backticks stay names in the discovery queries
        assertEquals("page", discovery.discoverRelationshipGraphProperties(List.of("CITES'`")).get("CITES'`").get(0).getName());

        // Other tests add full-text indexes to the same shared database, so this index is picked
        // out by its name.
        SearchIndex index = discovery.discoverSearchIndexes().stream().map(i -> i.getSearchIndex())
                .filter(i -> i.getName().equals("bookTitles")).findFirst().orElseThrow();
        assertEquals(esriNamedTypeCategory.ENTITY, index.getSupportedTypeCategory());
        // The index was created for Book on title, so its search properties are keyed by the label
        // Book.
        assertEquals(Set.of("title"), index.getSearchProperties().get("Book").getPropertyNames());

        // True because the node Two carries both Book and Classic.
        assertTrue(discovery.validateMultiLabelExistence());
    }

    /**
     * Keys the properties by name in sorted order. A repeated name would replace the earlier
     * entry.
     */
    private static Map<String, NativeGraphProperty> byName(List<NativeGraphProperty> properties) {
        Map<String, NativeGraphProperty> byName = new TreeMap<>();
        properties.forEach(p -> byName.put(p.getName(), p));
        return byName;
    }
}
