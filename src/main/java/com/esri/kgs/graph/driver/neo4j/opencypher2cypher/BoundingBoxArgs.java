package com.esri.kgs.graph.driver.neo4j.opencypher2cypher;

import org.antlr.v4.runtime.ParserRuleContext;

final class BoundingBoxArgs {
    private final ParserRuleContext lowerNode;
    private final ParserRuleContext upperNode;
    private final ParserRuleContext singleNode;

    /**
     * Tag dual argument bounding box
     * @param lowerNode node for the lower bound
     * @param upperNode node for the upper bound
     */
    BoundingBoxArgs(ParserRuleContext lowerNode, ParserRuleContext upperNode) {
        this.lowerNode = lowerNode;
        this.upperNode = upperNode;
        this.singleNode = null;
    }

    /**
     * Tag a single argument bounding box
     * @param singleNode single replacement node
     */
    BoundingBoxArgs(ParserRuleContext singleNode) {
        this.lowerNode = null;
        this.upperNode = null;
        this.singleNode = singleNode;
    }

    ParserRuleContext getLowerNode() {
        return lowerNode;
    }

    ParserRuleContext getUpperNode() {
        return upperNode;
    }

    ParserRuleContext getSingleNode() {
        return singleNode;
    }

    boolean hasSingleNode() {
        return (null != singleNode);
    }
}
