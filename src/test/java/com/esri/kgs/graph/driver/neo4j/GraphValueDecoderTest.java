/*
 * Checks how GraphValueDecoder turns driver graph values into Neo4j driver values. A point
 * geometry becomes a Neo4j point. A point with an M value, or a polyline, fails with a
 * GraphValueException and its log code. Entities and relationships inside an array decode to maps
 * of their properties alone.
 */
package com.esri.kgs.graph.driver.neo4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;
import com.esri.kgs.datamodel.types.GraphDataModel;
import com.esri.kgs.graph.driver.exception.GraphValueException;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.graph.driver.graph.types.GraphArrayValue;
import com.esri.kgs.graph.driver.graph.types.GraphEntityValue;
import com.esri.kgs.graph.driver.graph.types.GraphObjectValue;
import com.esri.kgs.graph.driver.graph.types.GraphPrimitiveValue;
import com.esri.kgs.graph.driver.graph.types.GraphRelationshipValue;

import org.junit.jupiter.api.Test;

class GraphValueDecoderTest {

    /**
     * One decoder serves both tests. Its data model has spatial reference 4326, no identifier
     * property and is not managed.
     */
    private final GraphValueDecoder decoder = new GraphValueDecoder(new GraphDataModel(4326, null, false));

    @Test
    void onlyPointsWithoutMeasuresBecomeNeo4jPoints() throws Exception {
        // A point with x, y and z but no M value decodes to a three-dimensional Neo4j point, whose
        // text shows srid 4326.
        assertEquals("Point{srid=4326, x=1.0, y=2.0, z=3.0}", decoder.decodeGraphValue(GraphPrimitiveValue.createGeometryValue(new Point(1, 2, 3))).toString());
        // Setting M on an otherwise plain two-dimensional point is enough to make decoding fail.
        Point measured = new Point(1, 2);
        measured.setM(5);
        GraphValueException m = assertThrows(GraphValueException.class, () -> decoder.decodeGraphValue(GraphPrimitiveValue.createGeometryValue(measured)));
        assertEquals(esriGraphDriverLogCode.DECODE_ERROR_GEOMETRY_VALUE, m.getLogCode());
        assertEquals("Can not decode the geometry value: Point geometries with M values are not supported", m.getMessage());
        // Geometry other than a point, here an empty polyline, fails with the unsupported-geometry
        // log code rather than the general geometry decode code.
        assertEquals(esriGraphDriverLogCode.DECODE_ERROR_UNSUPPORTED_GEOMETRY_VALUE, assertThrows(GraphValueException.class,
                () -> decoder.decodeGraphValue(GraphPrimitiveValue.createGeometryValue(new Polyline()))).getLogCode());
    }

    @Test
    void entitiesAndRelationshipsInAnArrayBecomeMapsOfTheirProperties() throws Exception {
        GraphObjectValue properties = new GraphObjectValue();
        properties.putValue("name", GraphPrimitiveValue.createStringValue("Ann"));
        GraphArrayValue array = new GraphArrayValue();
        // The entity and the relationship share one property object, so both decode to the same
        // map. Their labels and their IDs 1 and 2 do not appear in the result.
        array.addValue(new GraphEntityValue("Reader", properties, GraphPrimitiveValue.createLongValue(1)));
        array.addValue(new GraphRelationshipValue("READS", properties, GraphPrimitiveValue.createLongValue(2)));
        assertEquals("[{name: \"Ann\"}, {name: \"Ann\"}]", decoder.decodeGraphValue(array).toString());
    }
}
