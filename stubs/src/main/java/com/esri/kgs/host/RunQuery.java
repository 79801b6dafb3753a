// Stand-in for the ArcGIS Knowledge Server host: it does the host's part of running one openCypher query
// through this driver (a plain data model, a Neo4jGraphDatabase, a Neo4jClient) and prints each record.
package com.esri.kgs.host;

import com.esri.kgs.datamodel.types.GraphDataModel;
import com.esri.kgs.graph.driver.IGraphResult;
import com.esri.kgs.graph.driver.graph.types.GraphPrimitiveValue;
import com.esri.kgs.graph.driver.graph.types.IGraphValue;
import com.esri.kgs.graph.driver.neo4j.Neo4jClient;
import com.esri.kgs.graph.driver.neo4j.Neo4jGraphDatabase;
import com.esri.kgs.graph.driver.query.GraphQuery;
import com.esri.kgs.graph.driver.request.QueryRequestProperties;
import com.esri.kgs.graph.driver.request.RequestProperties;

import java.util.HashMap;
import java.util.Map;

public final class RunQuery {
    /** arguments: a Bolt URI, an openCypher query, then name=value for each parameter (whole numbers, decimals or text) */
    public static void main(String[] args) throws Exception {
        Map<String, IGraphValue> parameters = new HashMap<>();
        for (int i = 2; i < args.length; i++) {
            String name = args[i].substring(0, args[i].indexOf('=')), value = args[i].substring(name.length() + 1);
            parameters.put(name, value.matches("-?\\d+") ? GraphPrimitiveValue.createLongValue(Long.parseLong(value))
                    : value.matches("-?\\d*\\.\\d+") ? GraphPrimitiveValue.createDoubleValue(Double.parseDouble(value))
                    : GraphPrimitiveValue.createStringValue(value));
        }
        RequestProperties request = new RequestProperties(new GraphDataModel(4326, null, false), "RunQuery");
        try (Neo4jGraphDatabase database = new Neo4jGraphDatabase(args[0], null, null, null);
             IGraphResult result = new Neo4jClient().executeReadQuery(
                     new QueryRequestProperties(request, database, new GraphQuery(args[1], parameters)), null)) {
            result.stream().forEach(System.out::println);
        }
    }
}
