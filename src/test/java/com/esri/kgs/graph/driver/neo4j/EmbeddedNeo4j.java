package com.esri.kgs.graph.driver.neo4j;

import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.graph.driver.IGraphResult;
import com.esri.kgs.graph.driver.exception.GraphQueryException;
import com.esri.kgs.graph.driver.graph.types.IGraphValue;
import com.esri.kgs.graph.driver.query.GraphQuery;
import com.esri.kgs.graph.driver.request.QueryRequestProperties;
import com.esri.kgs.graph.driver.request.RequestProperties;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.neo4j.configuration.GraphDatabaseSettings;
import org.neo4j.configuration.connectors.BoltConnector;
import org.neo4j.configuration.connectors.ConnectorPortRegister;
import org.neo4j.configuration.connectors.ConnectorType;
import org.neo4j.configuration.helpers.SocketAddress;
import org.neo4j.dbms.api.DatabaseManagementService;
import org.neo4j.dbms.api.DatabaseManagementServiceBuilder;
import org.neo4j.graphdb.GraphDatabaseService;
import org.neo4j.kernel.internal.GraphDatabaseAPI;

/**
 * An embedded Neo4j with its Bolt connector on localhost, in a temporary folder, for the tests and the README's start.
 */
public final class EmbeddedNeo4j {

    /**
     * There is one server for the whole test run, started on first use.
     */
    private static EmbeddedNeo4j shared;

    private final DatabaseManagementService service;
    private final int port;
    private Neo4jGraphDatabase database;

    private EmbeddedNeo4j(int port) throws IOException {
        Path home = Files.createTempDirectory("neo4j");
        // Authentication is off, matching graphDatabase(), which connects without a user.
        service = new DatabaseManagementServiceBuilder(home)
                .setConfig(GraphDatabaseSettings.auth_enabled, false)
                .setConfig(BoltConnector.enabled, true)
                .setConfig(BoltConnector.listen_address, new SocketAddress("localhost", port))
                .build();
        // The shared server is never stopped by the tests, so the shutdown hook stops it when the
        // JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(service::shutdown));
        // The port is read back from the server because port 0 asks for any free port.
        this.port = ((GraphDatabaseAPI) db()).getDependencyResolver().resolveDependency(ConnectorPortRegister.class)
                .getLocalAddress(ConnectorType.BOLT).getPort();
    }

    /** the one server of the test run, on a free port */
    public static synchronized EmbeddedNeo4j shared() throws IOException {
        if (shared == null)
            shared = new EmbeddedNeo4j(0);
        return shared;
    }

    public String boltUri() {
        return "bolt://localhost:" + port;
    }

    public GraphDatabaseService db() {
        return service.database(GraphDatabaseSettings.DEFAULT_DATABASE_NAME);
    }

    /** the driver's database on this server */
    public synchronized Neo4jGraphDatabase graphDatabase() {
        if (database == null)
            database = new Neo4jGraphDatabase(boltUri(), null, null, null);
        return database;
    }

    /** runs an openCypher query through the driver, as the server does */
    public IGraphResult read(IGraphDataModel dataModel, String query, Map<String, IGraphValue> parameters) throws GraphQueryException {
        return new Neo4jClient().executeReadQuery(new QueryRequestProperties(new RequestProperties(dataModel, "test"), graphDatabase(),
                new GraphQuery(query, parameters)), null);
    }

    /** the first value of each record of a query */
    public List<String> firstValues(IGraphDataModel dataModel, String query, Map<String, IGraphValue> parameters) throws Exception {
        // toList reads every record before the result is closed.
        try (IGraphResult result = read(dataModel, query, parameters)) {
            return result.stream().map(r -> r.getValues().get(0).toString()).toList();
        }
    }

    /** runs Cypher on the server directly, to make or read a test's graph */
    public void execute(String cypher) {
        // This runs without the driver or openCypher translation, so a test's setup does not
        // depend on the code under test.
        db().executeTransactionally(cypher);
    }

    /** serves localhost:7687 until stopped */
    public static void main(String[] args) throws Exception {
        new EmbeddedNeo4j(7687);
        System.out.println("Neo4j serves bolt://localhost:7687; stop with Ctrl-C");
        // Joining its own thread blocks forever. Ctrl-C ends the JVM, and the shutdown hook then
        // stops the server.
        Thread.currentThread().join();
    }
}
