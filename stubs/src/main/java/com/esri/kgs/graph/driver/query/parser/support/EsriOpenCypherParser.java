// Stand-in for the ArcGIS Knowledge Server driver API: the openCypher parser.
package com.esri.kgs.graph.driver.query.parser.support;

import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.graph.driver.exception.OpenCypherParseException;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.graph.driver.query.parser.generated.CypherLexer;
import com.esri.kgs.graph.driver.query.parser.generated.CypherParser;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.antlr.v4.runtime.misc.ParseCancellationException;

public final class EsriOpenCypherParser {
    private final IGraphDataModel dataModel;

    public EsriOpenCypherParser(IGraphDataModel dataModel) {
        this.dataModel = dataModel;
    }

    public CypherParser.OC_CypherContext parse(String openCypher) throws OpenCypherParseException {
        try {
            return parser(openCypher).oC_Cypher();
        } catch (ParseCancellationException e) {
            throw new OpenCypherParseException(esriGraphDriverLogCode.OPEN_CYPHER_PARSE_ERROR, new Object[] { e.getMessage() });
        }
    }

    /** a parser of the text that stops at the first syntax error */
    public static CypherParser parser(String text) {
        BaseErrorListener bail = new BaseErrorListener() {
            @Override
            public void syntaxError(Recognizer<?, ?> recognizer, Object symbol, int line, int column, String msg, RecognitionException e) {
                throw new ParseCancellationException(line + ":" + column + " " + msg);
            }
        };
        CypherLexer lexer = new CypherLexer(CharStreams.fromString(text));
        lexer.removeErrorListeners();
        lexer.addErrorListener(bail);
        CypherParser parser = new CypherParser(new CommonTokenStream(lexer));
        parser.removeErrorListeners();
        parser.addErrorListener(bail);
        return parser;
    }
}
