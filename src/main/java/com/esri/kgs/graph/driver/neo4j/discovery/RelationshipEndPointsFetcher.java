package com.esri.kgs.graph.driver.neo4j.discovery;

import com.esri.kgs.datamodel.types.EndPoints;

import java.util.List;
import java.util.Map;

import org.neo4j.driver.Driver;

final class RelationshipEndPointsFetcher {

    private final Driver driver;
    private final String databaseId;

    RelationshipEndPointsFetcher(Driver driver, String databaseId) {
        this.driver = driver;
        this.databaseId = databaseId;
    }

    Map<String, EndPoints> fetchEndPoints(List<String> relTypeNames) {
        throw new UnsupportedOperationException("not done");
    }
}
