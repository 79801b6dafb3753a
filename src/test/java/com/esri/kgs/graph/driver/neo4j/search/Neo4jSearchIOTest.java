/*
 * Checks that Neo4jSearchIO updates the full-text index named pets in the shared embedded Neo4j.
 * Properties and labels to add or remove are merged with what the data model's index already
 * holds, and the index is remade to match. The result is read back through SHOW FULLTEXT INDEXES.
 * A label the data model does not define makes the update fail.
 */
package com.esri.kgs.graph.driver.neo4j.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.esri.kgs.datamodel.types.GraphDataModel;
import com.esri.kgs.datamodel.types.SearchIndex;
import com.esri.kgs.datamodel.types.SearchPropertySet;
import com.esri.kgs.datamodel.types.esriGraphNamedObjectType;
import com.esri.kgs.datamodel.types.esriNamedTypeCategory;
import com.esri.kgs.graph.driver.exception.GraphDataDefinitionException;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.graph.driver.neo4j.EmbeddedNeo4j;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class Neo4jSearchIOTest {

    /**
     * A set of search properties for one entity label.
     */
    private static SearchPropertySet entities(String label, String... properties) {
        return new SearchPropertySet(label, esriGraphNamedObjectType.ENTITY, List.of(properties));
    }

    /**
     * Builds a data model with Cat and Dog entity types and a pets index holding the given labels
     * and properties. This describes the index as it is before an update.
     */
    private static GraphDataModel dataModel(SearchPropertySet... propertySets) {
        SearchIndex.Builder index = SearchIndex.newBuilder().withName("pets").withSupportedTypeCategory(esriNamedTypeCategory.ENTITY);
        for (SearchPropertySet pset : propertySets)
            pset.getPropertyNames().forEach(p -> index.addSearchProperty(pset.getNamedTypeLabel(), esriGraphNamedObjectType.ENTITY, p));
        return new GraphDataModel(4326, null, false).addEntityType("Cat").addEntityType("Dog").addSearchIndex(index.build());
    }

    @Test
    void updateRemakesTheIndexWithTheLabelsAndPropertiesThatRemain() throws Exception {
        EmbeddedNeo4j neo4j = EmbeddedNeo4j.shared();
        neo4j.execute("CREATE FULLTEXT INDEX pets FOR (n:Cat) ON EACH [n.name]");
        Neo4jSearchIO searchIO = new Neo4jSearchIO(neo4j.graphDatabase());

        // Before, the index covers Cat on name. Adding color for Cat and name for Dog gives labels
        // Cat and Dog with properties name and color.
        searchIO.updateSearchIndex("pets", dataModel(entities("Cat", "name")),
                Map.of("Cat", entities("Cat", "color"), "Dog", entities("Dog", "name")), Map.of());
        assertEquals(List.of(Set.of("Cat", "Dog"), Set.of("name", "color")), index(neo4j));

        // Removing Dog's name leaves only the Cat label. name stays a property because Cat still
        // uses it.
        searchIO.updateSearchIndex("pets", dataModel(entities("Cat", "name", "color"), entities("Dog", "name")),
                Map.of(), Map.of("Dog", entities("Dog", "name")));
        assertEquals(List.of(Set.of("Cat"), Set.of("name", "color")), index(neo4j));

        // Bird is not an entity type of the data model, so the update fails with the
        // update-search-index log code.
        GraphDataDefinitionException e = assertThrows(GraphDataDefinitionException.class, () -> searchIO.updateSearchIndex("pets",
                dataModel(entities("Cat", "name", "color")), Map.of("Bird", entities("Bird", "name")), Map.of()));
        assertEquals(esriGraphDriverLogCode.UPDATE_SEARCH_INDEX_ERROR, e.getLogCode());
    }

    private static List<Set<Object>> index(EmbeddedNeo4j neo4j) {
        // Labels and properties are compared as sets, so their order in the index does not matter.
        return neo4j.db().executeTransactionally("SHOW FULLTEXT INDEXES YIELD name, labelsOrTypes, properties WHERE name = 'pets' RETURN *", Map.of(),
                r -> { Map<String, Object> row = r.next(); return List.of(Set.copyOf((List<?>) row.get("labelsOrTypes")), Set.copyOf((List<?>) row.get("properties"))); });
    }
}
