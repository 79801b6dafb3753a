/*
 * Turns an edit request into Cypher and runs it in one unmanaged transaction on a write session of
 * the edit database. The order is entity adds and updates, then relationship adds and updates,
 * then relationship deletes, then entity deletes. Each add or update goes through write, which
 * turns graph values into driver values with the decoder and reads the written ID back with the
 * encoder. Every query uses id() to choose between the native ID and the data model's identifier
 * property. Any exception leaves commit unreached, so closing the transaction discards every edit
 * before the failure is wrapped.
 */
package com.esri.kgs.graph.driver.neo4j.editing;

import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.graph.driver.editing.ApplyEditResults;
import com.esri.kgs.graph.driver.exception.GraphDataEditException;
import com.esri.kgs.graph.driver.exception.GraphValueException;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.graph.driver.graph.types.IGraphEntityValue;
import com.esri.kgs.graph.driver.graph.types.IGraphRelationshipValue;
import com.esri.kgs.graph.driver.graph.types.IGraphValue;
import com.esri.kgs.graph.driver.neo4j.GraphValueDecoder;
import com.esri.kgs.graph.driver.neo4j.GraphValueEncoder;
import com.esri.kgs.graph.driver.neo4j.Neo4jGraphDatabase;
import com.esri.kgs.graph.driver.neo4j.session.TransactionSession;
import com.esri.kgs.graph.driver.neo4j.utils.Neo4jUtils;
import com.esri.kgs.graph.driver.request.ApplyEditsRequestProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.neo4j.driver.Transaction;
import org.neo4j.driver.TransactionConfig;
import org.neo4j.driver.Value;
import org.neo4j.driver.Values;

/**
 * Writes the entity and relationship adds, updates and deletes of an edit request in one transaction.
 */
public final class Neo4jApplyEdits {

	private final ApplyEditsRequestProperties request;
	private final IGraphDataModel dataModel;
	private final GraphValueDecoder decoder;
	private final GraphValueEncoder encoder;

	public Neo4jApplyEdits(ApplyEditsRequestProperties request) {
		this.request = request;
		this.dataModel = request.getRequestProperties().getDataModel();
		this.decoder = new GraphValueDecoder(dataModel);
		this.encoder = new GraphValueEncoder(dataModel);
	}

	/**
	 * @return the IDs added, updated and deleted
	 * @throws GraphDataEditException when an edit fails: none of the request's edits is then written
	 */
	public ApplyEditResults applyEdits() throws GraphDataEditException {
		ApplyEditResults results = new ApplyEditResults();
		// The edit database must be a Neo4jGraphDatabase; any other kind fails the cast, which the
		// catch below wraps. Resources close in reverse order, so the transaction closes before
		// its session.
		try (TransactionSession session = ((Neo4jGraphDatabase) request.getEditDB()).createTransactionSession();
				Transaction tx = session.beginUnmanagedTransaction(TransactionConfig.empty())) {
			for (IGraphEntityValue entity : request.getEntityAdds())
				results.getAddedIDs().add(write(tx, "CREATE (e:" + Neo4jUtils.quoteName(entity.getLabel()) + ") SET e = $properties RETURN " + id("e"), entity, null));
			for (IGraphEntityValue entity : request.getEntityUpdates())
				results.getUpdatedIDs().add(write(tx, "MATCH (e:" + Neo4jUtils.quoteName(entity.getLabel()) + ") WHERE " + id("e") + " = $id SET e += $properties RETURN " + id("e"), entity, null));
			// These run after the entity adds, so the MATCH of the two ends can see nodes created
			// earlier in this same transaction. If either end is not found, no row comes back and
			// single() in write fails the whole request.
			for (IGraphRelationshipValue relationship : request.getRelationshipAdds())
				results.getAddedIDs().add(write(tx, "MATCH (o), (d) WHERE " + id("o") + " = $origin AND " + id("d") + " = $destination CREATE (o)-[e:"
						+ Neo4jUtils.quoteName(relationship.getLabel()) + "]->(d) SET e = $properties RETURN " + id("e"), relationship, relationship));
			for (IGraphRelationshipValue relationship : request.getRelationshipUpdates())
				results.getUpdatedIDs().add(write(tx, "MATCH ()-[e:" + Neo4jUtils.quoteName(relationship.getLabel()) + "]->() WHERE " + id("e") + " = $id SET e += $properties RETURN " + id("e"), relationship, null));
			// Relationship deletes run first. DETACH DELETE then also removes any relationship
			// still attached to a deleted entity, instead of failing on it. The IDs reported as
			// deleted are the requested ones, whether or not a match was found.
			delete(tx, request.getRelationshipDeletes(), "MATCH ()-[e:%s]->() WHERE %s IN $ids DELETE e", results);
			delete(tx, request.getEntityDeletes(), "MATCH (e:%s) WHERE %s IN $ids DETACH DELETE e", results);
			tx.commit();
			return results;
		} catch (Exception e) {
			throw new GraphDataEditException(esriGraphDriverLogCode.GRAPH_APPLY_EDITS_ERROR, e);
		}
	}

	/**
	 * Runs one add or update and gives back the ID of what it wrote; an update that finds nothing fails.
	 */
	private IGraphValue write(Transaction tx, String cypher, IGraphEntityValue value, IGraphRelationshipValue ends) throws Exception {
		// A copy, so putting the identifier in does not change the value's own map. Without native
		// IDs, the ID is stored as an ordinary property under the identifier name. CREATE's SET e
		// = $properties then writes it, and an update's SET += writes it again with the same
		// value.
		Map<String, IGraphValue> properties = new HashMap<>(value.getValueMap());
		if (!dataModel.getIDMappingInfo().hasNativeID() && value.getID() != null)
			properties.put(dataModel.getIDMappingInfo().getIdentifier(), value.getID());
		Map<String, Value> parameters = new HashMap<>();
		parameters.put("properties", decoder.decodeGraphValueMap(properties));
		parameters.put("id", decoder.decodeGraphValue(value.getID()));
		if (ends != null) {
			parameters.put("origin", decoder.decodeGraphValue(ends.getOriginID()));
			parameters.put("destination", decoder.decodeGraphValue(ends.getDestinationID()));
		}
		// single() fails when the query returns no row or more than one. That covers an update
		// whose ID matches nothing, or matches several elements that share an identifier value.
		// The ID is the first value of the encoded record, taken from RETURN.
		return encoder.encodeRecord(tx.run(cypher, Values.value(parameters)).single()).getValues().get(0);
	}

	private void delete(Transaction tx, Map<String, List<IGraphValue>> deletes, String cypher, ApplyEditResults results) throws GraphValueException {
		for (Map.Entry<String, List<IGraphValue>> entry : deletes.entrySet()) {
			List<Value> ids = new ArrayList<>();
			for (IGraphValue id : entry.getValue())
				ids.add(decoder.decodeGraphValue(id));
			// One query per label. For example, label Person with identifier uid gives MATCH
			// (e:`Person`) WHERE e.`uid` IN $ids DETACH DELETE e.
			tx.run(String.format(cypher, Neo4jUtils.quoteName(entry.getKey()), id("e")), Values.parameters("ids", ids)).consume();
			results.getDeletedIDs().addAll(entry.getValue());
		}
	}

	/** the ID of a node or relationship: native, or the data model's identifier property */
	private String id(String variable) {
		// For example, with native IDs, id("o") gives id(o); with identifier uid it gives o.`uid`.
		return dataModel.getIDMappingInfo().hasNativeID() ? "id(" + variable + ")"
				: variable + "." + Neo4jUtils.quoteName(dataModel.getIDMappingInfo().getIdentifier());
	}
}
