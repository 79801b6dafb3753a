/*
 * Streams graph records from a Neo4j session, either by running a read query or by running a
 * search request. Each factory method opens a readable session and keeps it in a reader for one of
 * the two request kinds, and `stream()` then runs whichever request is set. `stopStreaming()` uses
 * the shared session's execution ID to kill the running query on the database, then closes the
 * session.
 */
package com.esri.kgs.graph.driver.neo4j;

import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.graph.driver.GraphRecord;
import com.esri.kgs.graph.driver.IGraphResult;
import com.esri.kgs.graph.driver.data.access.IGraphDatabase;
import com.esri.kgs.graph.driver.exception.GraphQueryException;
import com.esri.kgs.graph.driver.exception.GraphSearchException;
import com.esri.kgs.graph.driver.neo4j.session.QueryReadableSession;
import com.esri.kgs.graph.driver.query.GraphQuery;
import com.esri.kgs.graph.driver.query.IGraphQueryConfiguration;
import com.esri.kgs.graph.driver.search.SearchRequest;

import java.util.stream.Stream;

final class GraphResultReader implements IGraphResult {

    private final QueryReadableSession session;
    private final IGraphDatabase database;
    private final GraphQuery query;
    private final SearchRequest searchRequest;

    /**
     * Leaves `searchRequest` null so that `stream()` takes the read-query path.
     */
    private GraphResultReader(IGraphDatabase database, QueryReadableSession session, GraphQuery query) {
        this.database = database;
        this.session = session;
        this.query = query;
        this.searchRequest = null;
    }

    /**
     * Leaves `query` null so that `stream()` falls through to the search path.
     */
    private GraphResultReader(IGraphDatabase database, QueryReadableSession session, SearchRequest searchRequest) {
        this.database = database;
        this.session = session;
        this.searchRequest = searchRequest;
        this.query = null;
    }

    public static GraphResultReader createQueryReader(Neo4jGraphDatabase graphDB, IGraphDataModel dataModel, GraphQuery query, IGraphQueryConfiguration queryConfig) {
        QueryReadableSession session = graphDB.createQueryReadableSession(dataModel, queryConfig);
        return new GraphResultReader(graphDB, session, query);
    }

    public static GraphResultReader createSearchReader(Neo4jGraphDatabase searchDB, IGraphDataModel dataModel, SearchRequest searchRequest) {
        // Unlike the query reader, the search session is opened without a query configuration.
        QueryReadableSession session = searchDB.createQueryReadableSession(dataModel);
        return new GraphResultReader(searchDB, session, searchRequest);
    }

    @Override
    public Stream<GraphRecord> stream() throws GraphSearchException, GraphQueryException {
        // A non-null query takes priority, and otherwise the search request is run.
        if (query != null) {
            return session.executeReadQuery(query);
        }
        return session.executeSearchQuery(searchRequest);
    }

    @Override
    public void stopStreaming() {
        // The database kills the execution by the session's ID before the session is closed.
        database.killQuery(session.getQueryExecutionID());
        close();
    }

    @Override
    public void close() {
        if (session != null)
            session.close();
    }
}
