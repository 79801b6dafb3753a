package com.esri.kgs.graph.driver.neo4j.opencypher2cypher;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.esri.kgs.datamodel.types.IGraphDataModel;

import org.antlr.v4.runtime.ParserRuleContext;

final class GeometryConverter {
    private final IGraphDataModel dataModel;

    GeometryConverter(IGraphDataModel dataModel) {
        this.dataModel = dataModel;
    }

    ParserRuleContext toPointNode(Point point) {
        throw new UnsupportedOperationException("not done");
    }

    BoundingBoxArgs toBoundingBox(Envelope envelope) {
        throw new UnsupportedOperationException("not done");
    }
}
