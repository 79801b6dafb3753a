package com.esri.kgs.graph.driver.neo4j.search;

import com.esri.kgs.graph.driver.exception.GraphSearchException;

final class LuceneQueryBuilder {

	void addError(GraphSearchException error) {
		throw new UnsupportedOperationException("not done");
	}

	String build(SearchFieldVisitor visitor) throws GraphSearchException {
		throw new UnsupportedOperationException("not done");
	}
}
