// Stand-in for the ArcGIS Knowledge Server driver API: returns each relationship variable of a RETURN as the map of the relationship and the IDs of its ends.
package com.esri.kgs.graph.driver.query.parser.support;

import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.graph.driver.Util.CypherParseUtils;
import com.esri.kgs.graph.driver.Util.GraphDriverUtils;
import com.esri.kgs.graph.driver.query.parser.generated.CypherBaseListener;
import com.esri.kgs.graph.driver.query.parser.generated.CypherParser;

import java.util.HashSet;
import java.util.Set;

public final class RelationshipTransformWalker extends CypherBaseListener {
    private final IGraphDataModel dataModel;
    private final Set<String> relationshipVariables = new HashSet<>();

    public RelationshipTransformWalker(IGraphDataModel dataModel) {
        this.dataModel = dataModel;
    }

    @Override
    public void enterOC_RelationshipDetail(CypherParser.OC_RelationshipDetailContext ctx) {
        // a variable-length relationship is a list, not a relationship
        if (ctx.oC_Variable() != null && ctx.oC_RangeLiteral() == null)
            relationshipVariables.add(ctx.oC_Variable().getText());
    }

    @Override
    public void exitOC_ProjectionItem(CypherParser.OC_ProjectionItemContext ctx) {
        String variable = ctx.oC_Expression().getText();
        if (!relationshipVariables.contains(variable) || CypherParseUtils.searchUp(ctx, CypherParser.OC_ReturnContext.class) == null)
            return;
        String alias = ctx.oC_Variable() == null ? variable : ctx.oC_Variable().getText();
        String item = "{" + GraphDriverUtils.RELATIONSHIP_KEY + ": " + variable
                + ", " + GraphDriverUtils.ORIGIN_KEY + ": " + id("startNode(" + variable + ")")
                + ", " + GraphDriverUtils.DESTINATION_KEY + ": " + id("endNode(" + variable + ")") + "} AS " + alias;
        CypherParseUtils.replaceAllChildren(ctx, EsriOpenCypherParser.parser(item).oC_ProjectionItem());
    }

    private String id(String node) {
        return dataModel.getIDMappingInfo().hasNativeID() ? "id(" + node + ")"
                : node + ".`" + dataModel.getIDMappingInfo().getIdentifier() + "`";
    }
}
