package com.esri.kgs.graph.driver.neo4j.opencypher2cypher;

import com.esri.kgs.datamodel.exception.DataModelException;
import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.graph.driver.Util.CypherParseUtils;
import com.esri.kgs.graph.driver.exception.OpenCypherParseException;
import com.esri.kgs.graph.driver.graph.types.IGraphValue;
import com.esri.kgs.graph.driver.query.parser.generated.CypherParser;
import com.esri.kgs.graph.driver.query.parser.support.EsriOpenCypherParser;
import com.esri.kgs.graph.driver.query.parser.support.FeatureNotImplementedException;
import com.esri.kgs.graph.driver.query.parser.support.RelationshipTransformWalker;

import java.util.Map;

import org.antlr.v4.runtime.tree.ParseTreeWalker;

public final class Translator {
    private final IGraphDataModel dataModel;
    private static final String stripToken = "<EOF>";
    public static boolean debugMode = false;


    /**
     * Initialize the translator to a specific data model.
     *
     * @param dataModel graph data model definition used in queries
     */
    public Translator(IGraphDataModel dataModel) {
        this.dataModel = dataModel;
    }

    /**
     * Validate and translate openCypher query into Neo4j Cypher query.
     *
     * @param openCypher source query in openCypher syntax
     * @param parameters driver parameter bindings
     * @return query string that can be directly sent to Neo4j
     * @throws FeatureNotImplementedException if query contains an unsupported feature
     * @throws DataModelException if type or index resolution fails
     * @throws OpenCypherParseException on grammar errors
     */
    public String translateQuery(String openCypher, Map<String, IGraphValue> parameters) throws FeatureNotImplementedException, DataModelException, OpenCypherParseException {
        CypherParser.OC_CypherContext cypher = new EsriOpenCypherParser(dataModel).parse(openCypher);

        return translateQuery(cypher, parameters);
    }

    /**
     * Overload entry point using pre-parsed parse tree
     * @param cypher parsed query
     * @param parameters driver parameter bindings
     * @return fully resolved query string
     * @throws OpenCypherParseException on grammar errors
     */
    public String translateQuery(CypherParser.OC_CypherContext cypher, Map<String, IGraphValue> parameters) throws OpenCypherParseException {
        bindParameters(cypher, parameters);
        applyRelationshipTransforms(cypher);
        CypherParseUtils.throwErrorNodes(cypher);

        return cypher.getText().replace(stripToken, "");
    }

    /**
     * Rewrite function calls in the openCypher parse tree using the given literal values.
     * @param cypher query parse tree
     * @param parameters literal values
     */
    private void bindParameters(CypherParser.OC_CypherContext cypher, Map<String, IGraphValue> parameters) {
        FunctionCallRewriter walker = new FunctionCallRewriter(parameters, dataModel);
        ParseTreeWalker.DEFAULT.walk(walker, cypher);
    }

    /**
     * Transform relationships using the data model.
     * @param cypher query parse tree
     */
    private void applyRelationshipTransforms(CypherParser.OC_CypherContext cypher) {
        RelationshipTransformWalker walker = new RelationshipTransformWalker(dataModel);
        ParseTreeWalker.DEFAULT.walk(walker, cypher);
    }


}
