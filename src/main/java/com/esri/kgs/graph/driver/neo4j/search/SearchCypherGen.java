package com.esri.kgs.graph.driver.neo4j.search;

/**
 * Generates the Cypher of full-text searches and search index definitions.
 */
final class SearchCypherGen {

	static boolean enabled = false;

	private SearchCypherGen() {}
}
