package com.esri.kgs.graph.driver.neo4j.search;

import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.datamodel.types.ISearchIndex;
import com.esri.kgs.datamodel.types.SearchPropertySet;
import com.esri.kgs.datamodel.types.esriNamedTypeCategory;
import com.esri.kgs.graph.driver.data.access.SearchIndexConfig;
import com.esri.kgs.graph.driver.exception.GraphDataDefinitionException;
import com.esri.kgs.graph.driver.neo4j.Neo4jGraphDatabase;
import com.esri.kgs.graph.driver.neo4j.utils.Neo4jUtils;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.neo4j.driver.Session;
import org.neo4j.driver.Value;
import org.neo4j.driver.Values;
import org.neo4j.driver.async.AsyncSession;
import org.neo4j.driver.async.ResultCursor;

/**
 * Reads, drops and creates the Neo4j full-text indexes of search indexes.
 */
public final class Neo4jSearchIO {

	private final Neo4jGraphDatabase database;

	public Neo4jSearchIO(Neo4jGraphDatabase database) {
		this.database = database;
	}

	/**
	 * Makes the Neo4j full-text index of a search index hold what it held with the added and without the removed property sets.
	 * @param indexName the search index of the data model
	 * @param addedSearchIndexDefs property sets added, by type label
	 * @param removedSearchIndexDefs property sets removed, by type label
	 */
	public void updateSearchIndex(String indexName, IGraphDataModel dataModel, Map<String, SearchPropertySet> addedSearchIndexDefs,
			Map<String, SearchPropertySet> removedSearchIndexDefs) throws GraphDataDefinitionException {
		new SearchIndexUpdater(this, indexName, dataModel).update(addedSearchIndexDefs, removedSearchIndexDefs);
	}

	/**
	 * @return the index as Neo4j has it: whether it exists, its labels or types and its properties
	 */
	Future<SearchState> getSearchState(String indexName) {
		// The session is closed when the query completes, whether it succeeds or fails. The close
		// is not awaited.
		AsyncSession session = database.getDriver().asyncSession(database.sessionConfig());
		return session.runAsync("SHOW FULLTEXT INDEXES YIELD name, labelsOrTypes, properties WHERE name = $name RETURN labelsOrTypes, properties",
				Values.parameters("name", indexName))
			.thenCompose(ResultCursor::listAsync)
			.thenApply(records -> records.isEmpty() ? new SearchState(false, new LinkedHashSet<String>(), new LinkedHashSet<String>())
					: new SearchState(true, new LinkedHashSet<String>(records.get(0).get(0).asList(Value::asString)),
							new LinkedHashSet<String>(records.get(0).get(1).asList(Value::asString))))
			.whenComplete((state, error) -> session.closeAsync())
			.toCompletableFuture();
	}

	void dropSearchIndex(String indexName) throws InterruptedException {
		try(Session session = database.getDriver().session(database.sessionConfig())) {
			// IF EXISTS makes dropping a missing index succeed, so a drop can run before any
			// create.
			session.run("DROP INDEX " + Neo4jUtils.quoteName(indexName) + " IF EXISTS").consume();
		}
	}

	/**
	 * Creates the full-text index, for nodes or for relationships by the index's type category, and waits until it is online.
	 */
	void createSearchIndex(SearchIndexConfig config) {
		ISearchIndex searchIndex = config.getSearchIndex();
		// With labels Person and Place the pattern is (e:`Person`|`Place`). Every label is indexed
		// on every property of the index, even one configured only for another label.
		String labels = searchIndex.getSearchProperties().keySet().stream().map(Neo4jUtils::quoteName).collect(Collectors.joining("|"));
		// The relationship pattern has no direction, so relationships are indexed whichever way
		// they point.
		String pattern = searchIndex.getSupportedTypeCategory() == esriNamedTypeCategory.RELATIONSHIP ? "()-[e:" + labels + "]-()" : "(e:" + labels + ")";
		try(Session session = database.getDriver().session(database.sessionConfig())) {
			session.run("CREATE FULLTEXT INDEX " + Neo4jUtils.quoteName(searchIndex.getName()) + " FOR " + pattern + " ON EACH ["
					+ SearchCypherGen.propertyNames(searchIndex).stream().map(p -> "e." + Neo4jUtils.quoteName(p)).collect(Collectors.joining(", ")) + "]").consume();
			// Neo4j builds the index in the background. This call waits up to 300 seconds for it
			// to come online, so that a search run right after creation finds a usable index.
			session.run("CALL db.awaitIndex($name, 300)", Values.parameters("name", searchIndex.getName())).consume();
		}
	}

	/**
	 * a full-text index as Neo4j has it; the label and property sets are changed in place
	 */
	record SearchState(boolean indexExists, Set<String> labels, Set<String> propertyNames) {}
}
