package com.esri.kgs.graph.driver.neo4j;

import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.graph.driver.data.access.IGraphDatabase;
import com.esri.kgs.graph.driver.neo4j.session.QueryReadableSession;
import com.esri.kgs.graph.driver.neo4j.session.TransactionSession;
import com.esri.kgs.graph.driver.neo4j.utils.Neo4jUtils;
import com.esri.kgs.graph.driver.query.IGraphQueryConfiguration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.neo4j.driver.AuthToken;
import org.neo4j.driver.AuthTokens;
import org.neo4j.driver.Config;
import org.neo4j.driver.Driver;
import org.neo4j.driver.GraphDatabase;
import org.neo4j.driver.Session;
import org.neo4j.driver.SessionConfig;
import org.neo4j.driver.Values;

/**
 * One Neo4j database, reached through the driver that it owns.
 */
public class Neo4jGraphDatabase implements IGraphDatabase, AutoCloseable {

    private final Driver driver;
    private final String databaseName;

    /**
     * @param uri the server's Bolt URI; a host:port alone is reached directly
     * @param user the user name, or null where the server asks for none
     * @param password the user's password
     * @param databaseName the database, or null for the server's default
     */
    public Neo4jGraphDatabase(String uri, String user, String password, String databaseName) {
        // With no user name the driver sends no credentials and the password is ignored, which
        // suits a server with authentication turned off.
        AuthToken auth = user == null ? AuthTokens.none() : AuthTokens.basic(user, password);
        // The lifetime and the acquisition timeout are both given in minutes, and the fetch size
        // set here is also passed to every session this class creates.
        Config config = Config.builder()
                .withMaxConnectionPoolSize(Neo4jConstants.DEFAULT_CONNECTION_POOL_SIZE)
                .withMaxConnectionLifetime(Neo4jConstants.DEFAULT_CONNECTION_LIFETIME, TimeUnit.MINUTES)
                .withConnectionAcquisitionTimeout(Neo4jConstants.DEFAULT_CONNECTION_ACQUISITION_TIMEOUT, TimeUnit.MINUTES)
                .withFetchSize(Neo4jConstants.DEFAULT_FETCH_SIZE)
                .build();
        // A URI with a scheme is used as it stands; any other text, such as "localhost:7687", gets
        // DRIVER_DIRECT_PREFIX in front of it.
        this.driver = GraphDatabase.driver(uri.contains("://") ? uri : Neo4jConstants.DRIVER_DIRECT_PREFIX + uri, auth, config);
        this.databaseName = databaseName;
    }

    public Driver getDriver() {
        return driver;
    }

    /** a session on this database */
    public SessionConfig sessionConfig() {
        // A null database name leaves the choice of database to the server.
        return databaseName == null ? SessionConfig.defaultConfig() : SessionConfig.forDatabase(databaseName);
    }

    public QueryReadableSession createQueryReadableSession(IGraphDataModel dataModel, IGraphQueryConfiguration queryConfig) {
        return createQueryReadableSession(dataModel);
    }

    public QueryReadableSession createQueryReadableSession(IGraphDataModel dataModel) {
        return new QueryReadableSession(driver, databaseName, Neo4jConstants.DEFAULT_FETCH_SIZE, dataModel);
    }

    public TransactionSession createTransactionSession() {
        return new TransactionSession(driver, databaseName, Neo4jConstants.DEFAULT_FETCH_SIZE, Neo4jSessionType.WRITE);
    }

    /**
     * Ends the server's transactions that carry the query execution ID in their metadata.
     */
    @Override
    public void killQuery(String queryExecutionID) {
        // This finds the transactions by the queryExecutionID that QueryReadableSession puts in
        // each query's metadata. Any other session started with that ID is found the same way.
        try (Session session = driver.session(sessionConfig())) {
            List<String> ids = session.run("SHOW TRANSACTIONS YIELD transactionId, metaData WHERE metaData."
                    + Neo4jUtils.METADATA_QUERY_EXECUTION_ID + " = $id RETURN transactionId",
                    Values.parameters("id", queryExecutionID)).list(r -> r.get(0).asString());
            // TERMINATE is sent only when some transaction matched. A query that has already
            // finished leaves nothing to end.
            if (!ids.isEmpty())
                session.run("TERMINATE TRANSACTIONS $ids", Values.parameters("ids", ids)).consume();
        }
    }

    @Override
    public void close() {
        // Closing the driver also closes its connection pool, so sessions created from this
        // database can't be used afterwards.
        driver.close();
    }
}
