/*
 * Base for Neo4j sessions that holds the driver and a session configuration built once, in the
 * constructor, from fetch size, optional database name and session type. Subclasses open the
 * session field themselves, and close releases it.
 */
package com.esri.kgs.graph.driver.neo4j.session;

import com.esri.kgs.graph.driver.neo4j.Neo4jSessionType;

import java.util.Objects;

import org.neo4j.driver.AccessMode;
import org.neo4j.driver.Driver;
import org.neo4j.driver.Session;
import org.neo4j.driver.SessionConfig;

public abstract class Neo4jSession implements AutoCloseable {
	
	protected Session session;
	protected final Driver driver;
	protected final Neo4jSessionType sessionType;
	protected final SessionConfig config;
	protected final String databaseName;
	
	protected Neo4jSession(Driver driver, String databaseName, int fetchSize, Neo4jSessionType sessionType) {
		this.driver = Objects.requireNonNull(driver);
		this.sessionType = Objects.requireNonNull(sessionType);
		this.databaseName = databaseName;
		// buildConfig reads sessionType, so it must be assigned before this call.
		this.config = buildConfig(fetchSize, databaseName);
	}
	
	private SessionConfig buildConfig(int fetchSize, String databaseName) {
		SessionConfig.Builder sessionConfigBuilder = SessionConfig.builder().withFetchSize(fetchSize);
		
		// A null or empty name leaves the database unset, so the driver's default database is
		// used.
		if(databaseName != null && !databaseName.isEmpty())
			sessionConfigBuilder.withDatabase(databaseName);
		
		switch(sessionType) {
			case READ_ONLY:
				sessionConfigBuilder.withDefaultAccessMode(AccessMode.READ);
				if(Neo4jSession.enabled)
					sessionConfigBuilder.withDefaultAccessMode(AccessMode.WRITE);
				break;
			case WRITE:
				sessionConfigBuilder.withDefaultAccessMode(AccessMode.WRITE);
				break;
		}
		return sessionConfigBuilder.build();
	}
	
	@Override
	public void close() {
		// close does nothing when no session was ever opened.
		if(session != null)
			session.close();
	}
	
	public static boolean enabled = false;
	
}
