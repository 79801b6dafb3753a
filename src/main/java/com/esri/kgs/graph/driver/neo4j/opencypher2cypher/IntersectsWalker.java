/*
 * Replaces an ST_Intersects call in the parsed openCypher query with Neo4j's point.withinBBox over
 * the call's second argument. The first argument must be a function call, or a query parameter
 * holding a geometry, which is written into the tree as a WKT string literal. WktLiteralWalker
 * walks that node and gives the box either as lower and upper point nodes or as one node that
 * stands for the whole call. Any other shape of call is replaced by an error node.
 */
package com.esri.kgs.graph.driver.neo4j.opencypher2cypher;

import com.esri.core.geometry.OperatorExportToWkt;
import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.graph.driver.Util.CypherParseUtils;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.graph.driver.graph.types.IGraphPrimitiveValue;
import com.esri.kgs.graph.driver.graph.types.IGraphValue;
import com.esri.kgs.graph.driver.graph.types.esriGraphPrimitiveType;
import com.esri.kgs.graph.driver.query.parser.generated.CypherParser;
import com.esri.kgs.graph.driver.query.parser.support.EsriOpenCypherParser;
import com.esri.kgs.graph.driver.query.parser.support.FunctionType;
import com.esri.kgs.graph.driver.query.parser.support.IFunctionWalker;

import java.util.List;
import java.util.Map;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeWalker;

/**
 * Rewrites ST_Intersects(rectangle, property) into a Neo4j bounding box test of the property.
 */
final class IntersectsWalker implements IFunctionWalker {
    private final CypherParser.OC_FunctionInvocationContext ctx;
    private final IGraphDataModel dataModel;
    private final Map<String, IGraphValue> parameters;

    /**
     * @param ctx the ST_Intersects call
     * @param dataModel graph model definition
     * @param parameters the query's parameters, where the rectangle may be
     */
    IntersectsWalker(CypherParser.OC_FunctionInvocationContext ctx, IGraphDataModel dataModel, Map<String, IGraphValue> parameters) {
        this.ctx = ctx;
        this.dataModel = dataModel;
        this.parameters = parameters;
    }

    @Override
    public ParserRuleContext getReplacementNode(ParserRuleContext parent) {
        List<CypherParser.OC_ExpressionContext> args = ctx.oC_Expression();
        // A call with other than two arguments, or whose first argument has no atom, gets null
        // here and so the error node.
        ParserRuleContext wkt = args.size() == 2 ? wktNode(args.get(0).oC_Atom()) : null;
        if (null == wkt) {
            return CypherParseUtils.createErrorContext(esriGraphDriverLogCode.OPEN_CYPHER_INVALID_WKT_TO_GEOM_USAGE);
        }

        WktLiteralWalker walker = new WktLiteralWalker(FunctionType.ST_INTERSECTS, dataModel);
        ParseTreeWalker.DEFAULT.walk(walker, wkt);
        BoundingBoxArgs box = walker.getBoundingBoxArgs();
        // When the walker gives one node rather than two bounds, that node replaces the whole call
        // and the second argument is dropped.
        if (box.hasSingleNode()) { return box.getSingleNode(); }

        // For example, ST_Intersects($rect, n.location) becomes point.withinBBox(n.location,
        // point({x: 1.0, y: 2.0, srid: …}), point({x: 5.0, y: 6.0, srid: …})). The srid is the
        // data model's wkid. Each argument is copied as the text of its parse-tree node.
        return EsriOpenCypherParser.parser("point.withinBBox(" + args.get(1).getText() + ", "
                + box.getLowerNode().getText() + ", " + box.getUpperNode().getText() + ")").oC_Expression();
    }

    /**
     * @return the node whose first expression is the wkt: the ST_WKTToGeometry call, or the geometry parameter as a literal
     */
    private ParserRuleContext wktNode(CypherParser.OC_AtomContext atom) {
        if (null == atom) { return null; }
        if (null != atom.oC_FunctionInvocation()) { return atom.oC_FunctionInvocation(); }

        // substring(1) drops the leading $, so $rect is looked up as rect. A missing parameter, or
        // one that is not a geometry primitive, gives null.
        IGraphValue value = null == atom.oC_Parameter() ? null : parameters.get(atom.oC_Parameter().getText().substring(1));
        if (!(value instanceof IGraphPrimitiveValue) || ((IGraphPrimitiveValue) value).getPrimitiveType() != esriGraphPrimitiveType.GEOMETRY) {
            return null;
        }
        // The geometry is inlined as a double-quoted string literal, which WktLiteralWalker reads
        // as the WKT. Because the parameter no longer appears in the Cypher, QueryReadableSession
        // leaves it unbound.
        String wkt = OperatorExportToWkt.local().execute(0, ((IGraphPrimitiveValue) value).getGeometry(), null);
        return EsriOpenCypherParser.parser("\"" + wkt + "\"").oC_Expression();
    }
}
