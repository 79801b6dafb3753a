/*
 * Turns the WKT text of a spatial function argument into a replacement parse-tree node, or into
 * bounding-box arguments for intersects. It is walked over a function invocation: the first
 * expression entered supplies the WKT, and later expressions are ignored. Depending on the
 * function type, the text is parsed as a point, which GeometryConverter turns into a point node,
 * or as a rectangular polygon, whose envelope becomes bounding-box arguments. A failed step leaves
 * an error node in replacement instead, which callers read after the walk through
 * getReplacementNode or getBoundingBoxArgs.
 */
package com.esri.kgs.graph.driver.neo4j.opencypher2cypher;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.OperatorImportFromWkt;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.graph.driver.Util.CypherParseUtils;
import com.esri.kgs.graph.driver.Util.GeometryUtils;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.graph.driver.query.parser.generated.CypherBaseListener;
import com.esri.kgs.graph.driver.query.parser.generated.CypherParser;
import com.esri.kgs.graph.driver.query.parser.support.FunctionType;
import com.esri.kgs.graph.driver.query.parser.support.IFunctionWalker;

import org.antlr.v4.runtime.ParserRuleContext;

/**
 * Convert wkt into parse tree equivalent to graph specific point and polygon initialization.
 */
final class WktLiteralWalker extends CypherBaseListener implements IFunctionWalker {
    /**
     * One local WKT import operator, shared by all instances.
     */
    private static final OperatorImportFromWkt wktReader = OperatorImportFromWkt.local();
    private final IGraphDataModel dataModel;
    private final FunctionType functionType;
    private final GeometryConverter converter;
    /**
     * Set by the first expression entered; once it is non-null, further expressions are skipped.
     */
    private String wktText;
    /**
     * Result for the enclosing atom: either a point node or an error node from whichever step
     * failed.
     */
    private ParserRuleContext replacement;
    /**
     * Set only by a polygon conversion that reaches the envelope step.
     */
    private BoundingBoxArgs boundingBox;

    /**
     * Initialize converter for use with literal (eval-time) wkt to geom call.
     * @param dataModel graph model definition
     */
    WktLiteralWalker(IGraphDataModel dataModel) {
        this.dataModel = dataModel;
        converter = new GeometryConverter(dataModel);
        this.functionType = FunctionType.ST_WKT_TO_GEOM;
    }

    /**
     * Initialize converter for use with the given spatial function.
     * @param functionType spatial function the wkt belongs to
     * @param dataModel graph model definition
     */
    WktLiteralWalker(FunctionType functionType, IGraphDataModel dataModel) {
        this.dataModel = dataModel;
        converter = new GeometryConverter(dataModel);
        this.functionType = functionType;
    }

    @Override
    public void enterOC_Expression(CypherParser.OC_ExpressionContext ctx) {
        boolean debugMode = Translator.debugMode;
        if (null != wktText) { return; } // already converted

        // Double quotes become spaces and the ends are trimmed, so the string literal "POINT (1
        // 2)" yields POINT (1 2).
        wktText = ctx.getText().replace('\"', ' ').trim();

        // Intersects expects a polygon and wkt-to-geom expects a point; any other function type
        // gets an invalid-usage error. With debugMode set, control falls through into the
        // following cases, and each one reassigns replacement.
        switch (functionType) {
            case ST_INTERSECTS: {
                //noinspection ConstantConditions
                convertPolygon();
                if (!debugMode) { return; }
            }
            case ST_WKT_TO_GEOM: {
                convertPoint();
                if (!debugMode) { return; }
            }
            default: {
                replacement = CypherParseUtils.createErrorContext(esriGraphDriverLogCode.OPEN_CYPHER_INVALID_WKT_TO_GEOM_USAGE);
            }
        }
    }

    private void convertPoint() {
        Geometry geom = parseWkt();
        if (null == geom) { return; }

        // Only a Point is accepted; a parsed polygon, for example, becomes an error node naming
        // its type.
        if (geom.getType() != Geometry.Type.Point) {
            replacement = CypherParseUtils.createErrorContext(esriGraphDriverLogCode.DECODE_ERROR_UNSUPPORTED_GEOMETRY_VALUE, geom.getType().toString());
        } else {
            replacement = converter.toPointNode((Point)geom);
        }
    }

    private void convertPolygon() {
        boolean debugMode = Translator.debugMode;
        Geometry geom = parseWkt();
        if (null == geom) { return; }

        switch (geom.getType()) {
            case Polygon: {
                Polygon polygonWkt = (Polygon)geom;

                // The rectangle test uses the wkid of the graph's spatial reference. A
                // non-rectangle records an error and, outside debug mode, returns before any
                // bounding box is built.
                if (!(GeometryUtils.isPolygonRectangle(polygonWkt, dataModel.getGraphSpatialReference().getWkid()))) {
                    replacement = CypherParseUtils.createErrorContext(esriGraphDriverLogCode.OPEN_CYPHER_WKT_POLYGON_NOT_RECT, geom.getType().toString());

                    if (!debugMode) { return; } // fall through in debug mode
                }

                // The polygon's envelope, its minimum and maximum extent, is handed to the
                // converter to build the bounding-box arguments.
                Envelope envelope = new Envelope();
                polygonWkt.queryEnvelope(envelope);
                boundingBox = converter.toBoundingBox(envelope);

                if (!debugMode) { return; }  // fall through in debug mode
            }

            default: {
                replacement = CypherParseUtils.createErrorContext(esriGraphDriverLogCode.DECODE_ERROR_UNSUPPORTED_GEOMETRY_VALUE, geom.getType().toString());
            }
        }
    }

    @Override
    public ParserRuleContext getReplacementNode(ParserRuleContext parent) {
        replacement.setParent(parent);

        return replacement;
    }

    public BoundingBoxArgs getBoundingBoxArgs() {
        // Without a bounding box, for instance after a point or an error, the replacement node is
        // wrapped as a single-node argument.
        return (null == boundingBox) ? new BoundingBoxArgs(replacement) : boundingBox;
    }

    /**
     * Parse wkt text into geometry type.
     * @return geometry or null if conversion failed
     */
    private Geometry parseWkt() {
        Geometry geometry = null;

        try {
            // Import flags 0 and type Unknown accept whatever geometry the text describes. Any
            // exception becomes an invalid-WKT error node and a null return, which makes both
            // converters stop without touching replacement again.
            geometry = wktReader.execute(0, Geometry.Type.Unknown, wktText, null);
        } catch (Exception ex) {
            replacement = CypherParseUtils.createErrorContext(esriGraphDriverLogCode.OPEN_CYPHER_PARSE_INVALID_OGC_WKT);
            return null;
        }

        return geometry;
    }

}
