// Stand-in for the ArcGIS Knowledge Server driver API: the log codes that the Neo4j driver names.
package com.esri.kgs.graph.driver.exception;

import java.text.MessageFormat;

public enum esriGraphDriverLogCode {
    GRAPH_QUERY_ERROR_EXECUTING("Error executing the graph query."),
    GRAPH_TRAN_REUSE_NOT_ALLOWED("A transaction session can not be reused."),
    GRAPH_APPLY_EDITS_ERROR("Error applying the edits."),
    SEARCH_ERROR_EXECUTING_SEARCH("Error executing the search."),
    SEARCH_PROP_NOT_SEARCHABLE("The property {0} is not searchable."),
    SEARCH_QUERY_SYNTAX_NOT_SUPPORTED("Search query syntax not supported: {0}"),
    UPDATE_SEARCH_INDEX_ERROR("Error updating the search index {0}."),
    DATAMODEL_EDIT_UPDATE_SEARCH_IX_INTERRUPTED("The search index update was interrupted."),
    DECODE_ERROR_GEOMETRY_VALUE("Can not decode the geometry value: {0}"),
    DECODE_ERROR_UNSUPPORTED_GEOMETRY_VALUE("Unsupported geometry type: {0}"),
    UNSUPPORTED_FIELD_TYPE("Unsupported field type: {0}"),
    GENERIC_NULL_OR_EMPTY_LABEL("The label is null, empty or not in the data model."),
    RELATIONSHIP_ERROR_INVALID_VALUE("Invalid relationship value."),
    OPEN_CYPHER_PARSE_ERROR("openCypher syntax error: {0}"),
    OPEN_CYPHER_INVALID_WKT_TO_GEOM_USAGE("Invalid use of ST_WKTToGeometry."),
    OPEN_CYPHER_PARSE_INVALID_OGC_WKT("Invalid OGC WKT."),
    OPEN_CYPHER_SPATIAL_OP_NOT_IMPLEMENTED("Spatial operation {0} is not implemented."),
    OPEN_CYPHER_WKT_POLYGON_NOT_RECT("The {0} is not a rectangle."),
    DISCOVERY_ERROR_EXECUTING("Error executing the discovery query."),
    DISCOVERY_ERROR_FETCHING_ENTITY_NAMES("Error fetching the entity type names."),
    DISCOVERY_ERROR_FETCHING_REL_NAMES("Error fetching the relationship type names."),
    DISCOVER_ERROR_FETCHING_REL_END_POINTS("Error fetching the relationship end points."),
    DISCOVERY_ERROR_FETCHING_PROPERTY_DEFINITIONS("Error fetching the property definitions of {0}."),
    DISCOVERY_ERROR_FETCHING_SEARCH_INDEXES("Error fetching the search indexes.");

    private final String text;

    esriGraphDriverLogCode(String text) {
        this.text = text;
    }

    public String message() {
        return text;
    }

    public Params params(Object... args) {
        return () -> MessageFormat.format(text, args);
    }

    public interface Params {
        String message();
    }
}
