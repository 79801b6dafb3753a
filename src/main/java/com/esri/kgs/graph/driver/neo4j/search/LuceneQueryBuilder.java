package com.esri.kgs.graph.driver.neo4j.search;

import com.esri.kgs.graph.driver.exception.GraphSearchException;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;

/**
 * Checks search text with Lucene's query parser, the parser of Neo4j's full-text indexes.
 */
final class LuceneQueryBuilder {

	private final String searchText;
	private final List<GraphSearchException> errors = new ArrayList<GraphSearchException>();

	LuceneQueryBuilder(String searchText) {
		this.searchText = searchText;
	}

	void addError(GraphSearchException error) {
		errors.add(error);
	}

	/**
	 * @return the search text, once the visitor has found no field or syntax that the index does not support
	 */
	String build(SearchFieldVisitor visitor) throws GraphSearchException {
		try {
			// The text is parsed only to check it. Neo4j's index receives the original text, not a
			// query rebuilt from the parse.
			new QueryParser("", new StandardAnalyzer()).parse(searchText).visit(visitor);
		} catch(ParseException e) {
			// The parser's message is passed on so the caller can see where the syntax failed.
			throw new GraphSearchException(esriGraphDriverLogCode.SEARCH_QUERY_SYNTAX_NOT_SUPPORTED, new Object[] { e.getMessage() });
		}
		// The visitor reports problems through addError during visit(). Only the first of them is
		// thrown.
		if(!errors.isEmpty())
			throw errors.get(0);
		return searchText;
	}
}
