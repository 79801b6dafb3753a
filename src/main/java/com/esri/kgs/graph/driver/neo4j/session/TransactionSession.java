/*
 * One-shot session that opens a driver session with the inherited configuration and starts a
 * single unmanaged transaction, which the caller must commit or roll back; the inherited close
 * ends the session.
 */
package com.esri.kgs.graph.driver.neo4j.session;

import com.esri.kgs.graph.driver.exception.GraphTransactionException;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.graph.driver.neo4j.Neo4jSessionType;

import org.neo4j.driver.Driver;
import org.neo4j.driver.Transaction;
import org.neo4j.driver.TransactionConfig;

public final class TransactionSession extends Neo4jSession {
	
	public TransactionSession(Driver driver, String databaseName, int fetchSize, Neo4jSessionType sessionType) {
		super(driver, databaseName, fetchSize, sessionType);
	}
	
	public Transaction beginUnmanagedTransaction(TransactionConfig txConfig) throws GraphTransactionException {
		// a session is opened for one transaction only
		if(session != null)
			throw new GraphTransactionException(esriGraphDriverLogCode.GRAPH_TRAN_REUSE_NOT_ALLOWED);
		session = driver.session(config);
		// txConfig applies only to this transaction, not to the session.
		return session.beginTransaction(txConfig);
	}
	
}
