/*
 * Implements the graph client for Neo4j by delegating each request. Read queries and searches are
 * turned into result readers over the request's database and data model, and edits go to a new
 * edit applier on each call. The read and search paths log any failure with the service name and
 * rethrow it wrapped in their own exception type, while edit failures propagate unchanged.
 */
package com.esri.kgs.graph.driver.neo4j;

import com.esri.kgs.common.exception.KGSExceptionUtils;
import com.esri.kgs.datamodel.exception.DataModelException;
import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.graph.driver.IGraphClient;
import com.esri.kgs.graph.driver.IGraphResult;
import com.esri.kgs.graph.driver.data.access.IGraphDatabase;
import com.esri.kgs.graph.driver.editing.ApplyEditResults;
import com.esri.kgs.graph.driver.exception.GraphDataEditException;
import com.esri.kgs.graph.driver.exception.GraphQueryException;
import com.esri.kgs.graph.driver.exception.GraphSearchException;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.graph.driver.neo4j.editing.Neo4jApplyEdits;
import com.esri.kgs.graph.driver.query.IGraphQueryConfiguration;
import com.esri.kgs.graph.driver.request.ApplyEditsRequestProperties;
import com.esri.kgs.graph.driver.request.QueryRequestProperties;
import com.esri.kgs.graph.driver.request.SearchRequestProperties;

import java.util.logging.Logger;

public class Neo4jClient implements IGraphClient {
    
	/**
	 * Shared by all instances; it receives only the severe entries for failed queries and
	 * searches.
	 */
	private static final Logger logger = Logger.getLogger(Neo4jClient.class.getName());
    
	/**
     * Executes a read query and returns its result as a GraphResult.
     *
     * @param queryRequestProps
     * @param queryReaderConfig
     * @return an API GraphResult for Queries.  
     * @throws GraphQueryException
     */
    @Override
	public IGraphResult executeReadQuery(QueryRequestProperties queryRequestProps, IGraphQueryConfiguration queryReaderConfig) throws GraphQueryException {
        // Any exception in this block is caught, logged and rewrapped, including a
        // ClassCastException when the request's database is not a Neo4jGraphDatabase, so callers
        // only ever see GraphQueryException.
        try {
			IGraphDatabase queryDB = queryRequestProps.getQueryDB();
            IGraphDataModel dataModel = queryRequestProps.getRequestProperties().getDataModel();
			return GraphResultReader.createQueryReader((Neo4jGraphDatabase) queryDB, dataModel,
					queryRequestProps.getGraphQuery(), queryReaderConfig);
        } catch (Exception e) {
			// The service name is read from the request again inside the catch, and the entry is
			// logged before the wrapped exception is thrown.
			logger.severe(KGSExceptionUtils.loggableMessage(e, queryRequestProps.getRequestProperties().getServiceName()));
            throw new GraphQueryException(esriGraphDriverLogCode.GRAPH_QUERY_ERROR_EXECUTING, e);
        }
    }
    
    
    /**
     * Executes a search and returns its result as a GraphResult.
     *
     * @param searchRequestProperties
     * @return an API GraphResult from searching.
     * @throws GraphSearchException
     */
    @Override
    public IGraphResult executeSearchQuery(SearchRequestProperties searchRequestProperties) throws GraphSearchException {
        // As with read queries, every failure here, including a database of the wrong class,
        // surfaces only as GraphSearchException.
        try {
			IGraphDatabase searchDB = searchRequestProperties.getSearchDB();
            IGraphDataModel dataModel = searchRequestProperties.getRequestProperties().getDataModel();
			return GraphResultReader.createSearchReader((Neo4jGraphDatabase) searchDB, dataModel,
					searchRequestProperties.getSearchRequest());
        } catch (Exception e) {
			logger.severe(KGSExceptionUtils
					.loggableMessage(e, searchRequestProperties.getRequestProperties().getServiceName()));
			throw new GraphSearchException(esriGraphDriverLogCode.SEARCH_ERROR_EXECUTING_SEARCH, e);
        }
    }

    /**
     * Apply updates to the Graph Database.
     *
     * @param applyEditsRequest
     * @return results of apply edits operation.
     * @throws DataModelException
     * @throws GraphDataEditException
     */
    @Override
	public ApplyEditResults applyEdits(ApplyEditsRequestProperties applyEditsRequest)
			throws DataModelException, GraphDataEditException {
        // A new applier is built for each request, so no edit state carries over between calls,
        // and unlike the query paths nothing is logged or rewrapped here.
        return new Neo4jApplyEdits(applyEditsRequest).applyEdits();
    }

}
