package com.esri.kgs.graph.driver.neo4j.search;

import com.esri.kgs.graph.driver.data.access.SearchIndexConfig;

import java.util.List;
import java.util.concurrent.Future;

public final class Neo4jSearchIO {

	Future<SearchState> getSearchState(String indexName) {
		throw new UnsupportedOperationException("not done");
	}

	void dropSearchIndex(String indexName) throws InterruptedException {
		throw new UnsupportedOperationException("not done");
	}

	void createSearchIndex(SearchIndexConfig config) {
		throw new UnsupportedOperationException("not done");
	}

	static final class SearchState {
		boolean indexExists() { throw new UnsupportedOperationException("not done"); }
		List<String> labels() { throw new UnsupportedOperationException("not done"); }
		List<String> propertyNames() { throw new UnsupportedOperationException("not done"); }
	}
}
