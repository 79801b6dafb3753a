// Stand-in for the ArcGIS Knowledge Server driver API: an openCypher query and its parameters.
package com.esri.kgs.graph.driver.query;

import com.esri.kgs.graph.driver.graph.types.IGraphValue;

import java.util.Map;

public final class GraphQuery {
    private final String queryText;
    private final Map<String, IGraphValue> parameters;

    public GraphQuery(String queryText, Map<String, IGraphValue> parameters) {
        this.queryText = queryText;
        this.parameters = parameters;
    }

    public String getQueryText() {
        return queryText;
    }

    public Map<String, IGraphValue> getParameters() {
        return parameters;
    }
}
