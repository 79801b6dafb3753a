/*
 * A read-only session that runs either a translated openCypher query or a full-text search as one
 * driver run. Records are streamed lazily and turned into GraphRecords by a GraphValueEncoder.
 * Every run carries transaction metadata with the database, the Cypher text and this object's
 * queryExecutionID, which Neo4jGraphDatabase.killQuery matches to terminate it. run stores a new
 * driver session in the inherited session field on each call, replacing any earlier one.
 */
package com.esri.kgs.graph.driver.neo4j.session;

import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.graph.driver.GraphRecord;
import com.esri.kgs.graph.driver.exception.GraphQueryException;
import com.esri.kgs.graph.driver.exception.GraphSearchException;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.graph.driver.graph.types.IGraphValue;
import com.esri.kgs.graph.driver.neo4j.GraphValueDecoder;
import com.esri.kgs.graph.driver.neo4j.GraphValueEncoder;
import com.esri.kgs.graph.driver.neo4j.Neo4jSessionType;
import com.esri.kgs.graph.driver.neo4j.opencypher2cypher.Translator;
import com.esri.kgs.graph.driver.neo4j.search.SearchCypherGen;
import com.esri.kgs.graph.driver.neo4j.utils.Neo4jUtils;
import com.esri.kgs.graph.driver.query.GraphQuery;
import com.esri.kgs.graph.driver.search.SearchRequest;

import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.neo4j.driver.Driver;
import org.neo4j.driver.Query;
import org.neo4j.driver.Record;
import org.neo4j.driver.TransactionConfig;
import org.neo4j.driver.Value;
import org.neo4j.driver.exceptions.ClientException;

public final class QueryReadableSession extends Neo4jSession {

	private final IGraphDataModel dataModel;
	/**
	 * One ID per session object, shared by all its runs, so killing by this ID ends every
	 * transaction this object has running.
	 */
	private final String queryExecutionID = UUID.randomUUID().toString();

	public QueryReadableSession(Driver driver, String databaseName, int fetchSize, IGraphDataModel dataModel) {
		super(driver, databaseName, fetchSize, Neo4jSessionType.READ_ONLY);
		this.dataModel = dataModel;
	}

	/**
	 * Translates the openCypher query, runs it on Neo4j and streams its records.
	 */
	public Stream<GraphRecord> executeReadQuery(GraphQuery query) throws GraphQueryException {
		try {
			String cypher = new Translator(dataModel).translateQuery(query.getQueryText(), query.getParameters());
			// a parameter that the translation used up (the rectangle of ST_Intersects) is not bound
			Map<String, IGraphValue> parameters = query.getParameters() == null ? null : query.getParameters().entrySet().stream()
					.filter(p -> Pattern.compile("\\$" + Pattern.quote(p.getKey()) + "(?![\\p{L}\\p{N}_])").matcher(cypher).find())
					.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
			return run(cypher, new GraphValueDecoder(dataModel).decodeGraphValueMap(parameters));
		} catch (Exception e) {
			throw new GraphQueryException(esriGraphDriverLogCode.GRAPH_QUERY_ERROR_EXECUTING, e);
		}
	}

	/**
	 * Runs the search on the Neo4j full-text index it names and streams the entities or relationships it finds, with their scores.
	 */
	public Stream<GraphRecord> executeSearchQuery(SearchRequest searchRequest) throws GraphSearchException {
		// The search text is checked against the index's properties before any session opens. A
		// field the index does not hold throws GraphSearchException from here.
		Query search = SearchCypherGen.searchQuery(dataModel.getSearchIndexDefinitions().get(searchRequest.getSearchIndexName()), searchRequest, dataModel);
		return run(search.text(), search.parameters());
	}

	public String getQueryExecutionID() {
		return queryExecutionID;
	}

	/**
	 * Closes the session; that its query was ended on the server (killQuery) is no failure here.
	 */
	@Override
	public void close() {
		try {
			super.close();
		} catch (ClientException e) {
			// Only error codes ending in Transaction.Terminated are swallowed; any other client
			// error still propagates.
			if (!e.code().endsWith("Transaction.Terminated"))
				throw e;
		}
	}

	private Stream<GraphRecord> run(String cypher, Value parameters) {
		Map<String, Object> metadata = Neo4jUtils.getMetadataMap(databaseName, cypher);
		metadata.put(Neo4jUtils.METADATA_QUERY_EXECUTION_ID, queryExecutionID);
		// The returned stream reads from this session, so it has to be consumed before close ends
		// the session.
		session = driver.session(config);
		GraphValueEncoder encoder = new GraphValueEncoder(dataModel);
		return session.run(new Query(cypher, parameters), TransactionConfig.builder().withMetadata(metadata).build()).stream()
				.map(record -> encode(encoder, record));
	}

	private static GraphRecord encode(GraphValueEncoder encoder, Record record) {
		try {
			return encoder.encodeRecord(record);
		} catch (Exception e) {
			// The stream's map cannot throw checked exceptions. An encoding failure therefore
			// surfaces as IllegalStateException while the caller reads the stream, outside
			// executeReadQuery's catch.
			throw new IllegalStateException(e);
		}
	}
}
