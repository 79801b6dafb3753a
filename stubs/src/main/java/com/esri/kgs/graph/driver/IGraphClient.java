// Stand-in for the ArcGIS Knowledge Server driver API: the client that the server calls for one graph database kind.
package com.esri.kgs.graph.driver;

import com.esri.kgs.datamodel.exception.DataModelException;
import com.esri.kgs.graph.driver.editing.ApplyEditResults;
import com.esri.kgs.graph.driver.exception.GraphDataEditException;
import com.esri.kgs.graph.driver.exception.GraphQueryException;
import com.esri.kgs.graph.driver.exception.GraphSearchException;
import com.esri.kgs.graph.driver.query.IGraphQueryConfiguration;
import com.esri.kgs.graph.driver.request.ApplyEditsRequestProperties;
import com.esri.kgs.graph.driver.request.QueryRequestProperties;
import com.esri.kgs.graph.driver.request.SearchRequestProperties;

public interface IGraphClient {
    IGraphResult executeReadQuery(QueryRequestProperties queryRequestProps, IGraphQueryConfiguration queryReaderConfig) throws GraphQueryException;

    IGraphResult executeSearchQuery(SearchRequestProperties searchRequestProperties) throws GraphSearchException;

    ApplyEditResults applyEdits(ApplyEditsRequestProperties applyEditsRequest) throws DataModelException, GraphDataEditException;
}
