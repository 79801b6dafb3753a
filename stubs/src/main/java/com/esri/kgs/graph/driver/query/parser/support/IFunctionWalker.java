// Stand-in for the ArcGIS Knowledge Server driver API: what rewrites a function call of the parse tree.
package com.esri.kgs.graph.driver.query.parser.support;

import org.antlr.v4.runtime.ParserRuleContext;

@FunctionalInterface
public interface IFunctionWalker {
    /** the node that takes the place of the children of parent, or null to leave them */
    ParserRuleContext getReplacementNode(ParserRuleContext parent);
}
