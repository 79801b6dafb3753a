// Stand-in for the ArcGIS Knowledge Server driver API: parse tree helpers.
package com.esri.kgs.graph.driver.Util;

import com.esri.kgs.graph.driver.exception.OpenCypherParseException;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;

import java.util.ArrayList;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTree;

public final class CypherParseUtils {
    private CypherParseUtils() {}

    /** a node that stands in the tree for an error, until throwErrorNodes finds it */
    public static ParserRuleContext createErrorContext(esriGraphDriverLogCode logCode, Object... args) {
        return new ErrorContext(logCode, args);
    }

    /** the nearest of ctx and its ancestors that is of the type, or null */
    public static <T extends ParserRuleContext> T searchUp(ParserRuleContext ctx, Class<T> type) {
        for (ParserRuleContext c = ctx; c != null; c = c.getParent()) {
            if (type.isInstance(c))
                return type.cast(c);
        }
        return null;
    }

    public static void replaceAllChildren(ParserRuleContext parent, ParserRuleContext replacement) {
        parent.children = new ArrayList<>();
        parent.addChild(replacement);
        replacement.setParent(parent);
    }

    public static void throwErrorNodes(ParseTree tree) throws OpenCypherParseException {
        if (tree instanceof ErrorContext)
            throw new OpenCypherParseException(((ErrorContext) tree).logCode, ((ErrorContext) tree).args);
        for (int i = 0; i < tree.getChildCount(); i++)
            throwErrorNodes(tree.getChild(i));
    }

    private static final class ErrorContext extends ParserRuleContext {
        private final esriGraphDriverLogCode logCode;
        private final Object[] args;

        private ErrorContext(esriGraphDriverLogCode logCode, Object[] args) {
            this.logCode = logCode;
            this.args = args;
        }
    }
}
