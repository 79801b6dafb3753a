package com.esri.kgs.graph.driver.neo4j.search;

import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.datamodel.types.ISearchIndex;
import com.esri.kgs.datamodel.types.esriNamedTypeCategory;
import com.esri.kgs.graph.driver.Util.GraphDriverUtils;
import com.esri.kgs.graph.driver.exception.GraphSearchException;
import com.esri.kgs.graph.driver.search.SearchRequest;

import java.util.LinkedHashSet;
import java.util.Set;

import org.neo4j.driver.Query;
import org.neo4j.driver.Values;

/**
 * Generates the Cypher of full-text searches.
 */
public final class SearchCypherGen {

	static boolean enabled = false;

	private SearchCypherGen() {}

	/**
	 * @return the property names that the index holds, over all its labels, in their order
	 */
	static Set<String> propertyNames(ISearchIndex searchIndex) {
		// Names are kept once, in the order first seen. Labels A [name, title] and B [name, kind]
		// give name, title, kind.
		Set<String> propertyNames = new LinkedHashSet<String>();
		searchIndex.getSearchProperties().values().forEach(pset -> propertyNames.addAll(pset.getPropertyNames()));
		return propertyNames;
	}

	/**
	 * @return the query of the Neo4j full-text index that gives the entities (or relationships, with the IDs of their ends) found and their scores
	 * @throws GraphSearchException where the search text names a field the index does not hold or a syntax it does not support
	 */
	public static Query searchQuery(ISearchIndex searchIndex, SearchRequest searchRequest, IGraphDataModel dataModel) throws GraphSearchException {
		// The visitor only checks that fields are among the index's properties. The search text
		// itself is passed on unchanged.
		String luceneQuery = new SearchFieldVisitor(propertyNames(searchIndex), new LuceneQueryBuilder(searchRequest.getSearchText())).getLuceneQuery();
		// %s takes startNode or endNode, giving for example id(startNode(r)) or
		// startNode(r).`gid`.
		String id = dataModel.getIDMappingInfo().hasNativeID() ? "id(%s(r))" : "%s(r).`" + dataModel.getIDMappingInfo().getIdentifier() + "`";
		// A relationship hit is a map of the relationship and its origin and destination IDs. A
		// node hit is the node itself.
		String search = searchIndex.getSupportedTypeCategory() == esriNamedTypeCategory.RELATIONSHIP
				? "CALL db.index.fulltext.queryRelationships($index, $text) YIELD relationship AS r, score WITH {"
						+ GraphDriverUtils.RELATIONSHIP_KEY + ": r, " + GraphDriverUtils.ORIGIN_KEY + ": " + String.format(id, "startNode") + ", "
						+ GraphDriverUtils.DESTINATION_KEY + ": " + String.format(id, "endNode") + "} AS hit, score"
				: "CALL db.index.fulltext.queryNodes($index, $text) YIELD node AS hit, score";
		// The limit is a parameter, so the query text is the same for every request on an index.
		return new Query(search + " RETURN hit, score LIMIT $limit",
				Values.parameters("index", searchIndex.getName(), "text", luceneQuery, "limit", searchRequest.getMaxResults()));
	}
}
