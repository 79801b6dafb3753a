/*
 * Runs openCypher queries that use the esri.graph spatial functions against the shared embedded
 * Neo4j. It also checks the translator's errors for spatial forms it rejects. Two Site points with
 * spatial reference 4326 are created once, one inside the square from (0,0) to (2,2) and one
 * outside it. Point equality, and intersection with a WKT literal or with a geometry parameter,
 * must each find only the inside one.
 */
package com.esri.kgs.graph.driver.neo4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Polygon;
import com.esri.kgs.datamodel.types.GraphDataModel;
import com.esri.kgs.graph.driver.exception.OpenCypherParseException;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.graph.driver.graph.types.GraphPrimitiveValue;
import com.esri.kgs.graph.driver.neo4j.opencypher2cypher.Translator;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SpatialQueryTest {

    private static final GraphDataModel DATA_MODEL = new GraphDataModel(4326, null, false);
    private static EmbeddedNeo4j neo4j;

    @BeforeAll
    static void graph() throws Exception {
        neo4j = EmbeddedNeo4j.shared();
        // inside sits at (1, 1), within the 0 to 2 square used below. outside sits at (5, 1),
        // beyond the square on x.
        neo4j.execute("CREATE (:Site {name: 'inside', loc: point({x: 1, y: 1, srid: 4326})}), (:Site {name: 'outside', loc: point({x: 5, y: 1, srid: 4326})})");
    }

    @Test
    void pointEqualityAndIntersectsWithALiteralOrAParameterFindTheNodesInside() throws Exception {
        assertEquals(List.of("inside"), neo4j.firstValues(DATA_MODEL,
                "MATCH (s:Site) WHERE s.loc = esri.graph.ST_WKTToGeometry(\"POINT (1 1)\") RETURN s.name", Map.of()));
        assertEquals(List.of("inside"), neo4j.firstValues(DATA_MODEL,
                "MATCH (s:Site) WHERE esri.graph.ST_Intersects(esri.graph.ST_WKTToGeometry(\"POLYGON ((0 0, 2 0, 2 2, 0 2, 0 0))\"), s.loc) RETURN s.name", Map.of()));
        // The parameter polygon is built from the envelope (0,0) to (2,2), the same rectangle as
        // the WKT polygon above.
        Polygon rectangle = new Polygon();
        rectangle.addEnvelope(new Envelope(0, 0, 2, 2), false);
        assertEquals(List.of("inside"), neo4j.firstValues(DATA_MODEL,
                "MATCH (s:Site) WHERE esri.graph.ST_Intersects($g, s.loc) RETURN s.name", Map.of("g", GraphPrimitiveValue.createGeometryValue(rectangle))));
    }

    @Test
    void spatialErrorsCarryTheirLogCodes() {
        // Each WHERE fragment maps to the log code its translation must raise. Contains, Equals
        // and GeoDistance are not implemented. A WKT point missing its y coordinate and closing
        // parenthesis is invalid. A triangle is refused as a non-rectangle polygon. A linestring
        // compared with a point is an unsupported geometry.
        Map<String, esriGraphDriverLogCode> errors = Map.of(
                "esri.graph.ST_Contains(esri.graph.ST_WKTToGeometry(\"POINT (1 1)\"), s.loc)", esriGraphDriverLogCode.OPEN_CYPHER_SPATIAL_OP_NOT_IMPLEMENTED,
                "esri.graph.ST_Equals(s.loc, s.loc)", esriGraphDriverLogCode.OPEN_CYPHER_SPATIAL_OP_NOT_IMPLEMENTED,
                "esri.graph.ST_GeoDistance(s.loc, s.loc) < 1", esriGraphDriverLogCode.OPEN_CYPHER_SPATIAL_OP_NOT_IMPLEMENTED,
                "s.loc = esri.graph.ST_WKTToGeometry(\"POINT (1\")", esriGraphDriverLogCode.OPEN_CYPHER_PARSE_INVALID_OGC_WKT,
                "esri.graph.ST_Intersects(esri.graph.ST_WKTToGeometry(\"POLYGON ((0 0, 2 0, 1 2, 0 0))\"), s.loc)", esriGraphDriverLogCode.OPEN_CYPHER_WKT_POLYGON_NOT_RECT,
                "s.loc = esri.graph.ST_WKTToGeometry(\"LINESTRING (0 0, 1 1)\")", esriGraphDriverLogCode.DECODE_ERROR_UNSUPPORTED_GEOMETRY_VALUE);
        // Only translation runs here, so no query reaches the database. Each fragment is passed as
        // the assertion message, so a failure names it.
        errors.forEach((where, logCode) -> assertEquals(logCode, assertThrows(OpenCypherParseException.class,
                () -> new Translator(DATA_MODEL).translateQuery("MATCH (s:Site) WHERE " + where + " RETURN s", Map.of())).getLogCode(), where));
    }
}
