package com.esri.kgs.graph.driver.neo4j.opencypher2cypher;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.graph.driver.query.parser.support.EsriOpenCypherParser;

import org.antlr.v4.runtime.ParserRuleContext;

/**
 * Makes the parse tree nodes of Neo4j points in the data model's spatial reference.
 */
final class GeometryConverter {
    private final IGraphDataModel dataModel;

    GeometryConverter(IGraphDataModel dataModel) {
        this.dataModel = dataModel;
    }

    /**
     * @param point geometry point
     * @return expression node of the Neo4j point
     */
    ParserRuleContext toPointNode(Point point) {
        // The point gets a z only when the geometry has one, so 2D points stay 2D in Neo4j.
        String z = point.hasZ() ? ", z: " + point.getZ() : "";
        // For x 1.5, y 2 and wkid 4326 the text is "point({x: 1.5, y: 2.0, srid: 4326})". The y
        // appears as 2.0 because Java prints a double with a decimal part.
        String text = "point({x: " + point.getX() + ", y: " + point.getY() + z
                + ", srid: " + dataModel.getGraphSpatialReference().getWkid() + "})";
        return EsriOpenCypherParser.parser(text).oC_Expression();
    }

    /**
     * @param envelope extent of a rectangle
     * @return the lower left and upper right points of the extent
     */
    BoundingBoxArgs toBoundingBox(Envelope envelope) {
        // The corners are passed lower left first, the order that point.withinBBox expects.
        return new BoundingBoxArgs(toPointNode(envelope.getLowerLeft()), toPointNode(envelope.getUpperRight()));
    }
}
