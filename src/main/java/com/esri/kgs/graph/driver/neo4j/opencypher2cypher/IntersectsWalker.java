package com.esri.kgs.graph.driver.neo4j.opencypher2cypher;

import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.graph.driver.graph.types.IGraphValue;
import com.esri.kgs.graph.driver.query.parser.generated.CypherParser;
import com.esri.kgs.graph.driver.query.parser.support.IFunctionWalker;

import java.util.Map;

import org.antlr.v4.runtime.ParserRuleContext;

final class IntersectsWalker implements IFunctionWalker {
    IntersectsWalker(CypherParser.OC_FunctionInvocationContext ctx, IGraphDataModel dataModel, Map<String, IGraphValue> parameters) {
    }

    @Override
    public ParserRuleContext getReplacementNode(ParserRuleContext parent) {
        throw new UnsupportedOperationException("not done");
    }
}
