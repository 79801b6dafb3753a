/*
 * Rewrites spatial function calls in an openCypher parse tree in place while a ParseTreeWalker
 * visits it. On entering each function invocation, it compares the name, ignoring case, against
 * the spatial function types. WKT-to-geometry and intersects calls get a replacement node built by
 * a dedicated walker. Contains, equals and geo-distance calls get an error node instead. Every
 * route ends in replaceAtom, which swaps the children of the nearest enclosing atom for that
 * replacement node.
 */
package com.esri.kgs.graph.driver.neo4j.opencypher2cypher;

import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.graph.driver.Util.CypherParseUtils;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.graph.driver.graph.types.IGraphValue;
import com.esri.kgs.graph.driver.query.parser.generated.CypherBaseListener;
import com.esri.kgs.graph.driver.query.parser.generated.CypherParser;
import com.esri.kgs.graph.driver.query.parser.support.FunctionType;
import com.esri.kgs.graph.driver.query.parser.support.IFunctionWalker;

import java.util.Map;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeWalker;

final class FunctionCallRewriter extends CypherBaseListener {
    /**
     * Parameter bindings, passed on only to the intersects walker; the data model goes to both
     * walkers.
     */
    private final Map<String, IGraphValue> parameters;
    private final IGraphDataModel dataModel;

    /**
     * Manages conversion of openCypher functions to neo4j equivalent.
     *
     * @param parameters literal values
     * @param dataModel graph model definition
     */
    FunctionCallRewriter(Map<String, IGraphValue> parameters, IGraphDataModel dataModel) {
        this.parameters = parameters;
        this.dataModel = dataModel;
    }

    @Override
    public void enterOC_FunctionInvocation(CypherParser.OC_FunctionInvocationContext ctx) {
        // Outside debug mode the method returns after the first name that matches; with
        // Translator.debugMode set, the remaining checks are also evaluated.
        boolean exitOnCheck = !Translator.debugMode;

        // The raw text of the name node, compared ignoring case, so st_intersects and
        // ST_Intersects both match.
        String functionName = ctx.oC_FunctionName().getText();

        if (functionName.equalsIgnoreCase(FunctionType.ST_WKT_TO_GEOM.getName())) {
            rewriteWktToGeom(ctx);
            if (exitOnCheck) { return; }
        }

        if (functionName.equalsIgnoreCase(FunctionType.ST_INTERSECTS.getName())) {
            rewriteIntersects(ctx);
            if (exitOnCheck) { return; }
        }

        if (functionName.equalsIgnoreCase(FunctionType.ST_CONTAINS.getName())) {
            rejectUnimplemented(ctx, FunctionType.ST_CONTAINS);
            if (exitOnCheck) { return; }
        }

        if (functionName.equalsIgnoreCase(FunctionType.ST_EQUALS.getName())) {
            rejectUnimplemented(ctx, FunctionType.ST_EQUALS);
            if (exitOnCheck) { return; }
        }

        if (functionName.equalsIgnoreCase(FunctionType.ST_GEO_DISTANCE.getName())) {
            rejectUnimplemented(ctx, FunctionType.ST_GEO_DISTANCE);
        }
    }

    private void rewriteIntersects(CypherParser.OC_FunctionInvocationContext ctx) {
        IFunctionWalker callBack = new IntersectsWalker(ctx, dataModel, parameters);

        replaceAtom(ctx, callBack);
    }

    /**
     * Convert token into geom created by converted wkt.
     * @param ctx parse tree function context
     */
    private void rewriteWktToGeom(CypherParser.OC_FunctionInvocationContext ctx) {
        // The walker must traverse the call first, so its replacement node is computed before
        // replaceAtom asks for it.
        WktLiteralWalker walker = new WktLiteralWalker(dataModel);
        ParseTreeWalker.DEFAULT.walk(walker, ctx);

        replaceAtom(ctx, walker);
    }

    private void rejectUnimplemented(CypherParser.OC_FunctionInvocationContext ctx, FunctionType type) {
        // The lambda ignores the atom it is handed and returns an error node naming the function;
        // Translator later raises such nodes through throwErrorNodes.
        IFunctionWalker callBack = (parent) -> CypherParseUtils.createErrorContext(esriGraphDriverLogCode.OPEN_CYPHER_SPATIAL_OP_NOT_IMPLEMENTED, type.getName());
        replaceAtom(ctx, callBack);
    }

    private void replaceAtom(CypherParser.OC_FunctionInvocationContext ctx, IFunctionWalker callBack) {
        // Replacement happens at the enclosing atom rather than at the invocation, so the atom's
        // whole text becomes the replacement's text. With no atom ancestor or a null replacement,
        // the tree is left unchanged.
        ParserRuleContext parent = CypherParseUtils.searchUp(ctx, CypherParser.OC_AtomContext.class);
        if (null == parent) { return; }

        ParserRuleContext replacement = callBack.getReplacementNode(parent);
        if (null == replacement) { return; }

        CypherParseUtils.replaceAllChildren(parent, replacement);
    }

}
