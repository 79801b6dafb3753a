package com.esri.kgs.graph.driver.neo4j;

import com.esri.core.geometry.Point;
import com.esri.kgs.datamodel.exception.DataModelException;
import com.esri.kgs.datamodel.helper.GraphDataModelHelper;
import com.esri.kgs.datamodel.types.IEntityTypeDefinition;
import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.datamodel.types.IRelationshipTypeDefinition;
import com.esri.kgs.graph.driver.GraphRecord;
import com.esri.kgs.graph.driver.Util.GraphDriverUtils;
import com.esri.kgs.graph.driver.exception.GraphValueException;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.graph.driver.graph.types.GraphArrayValue;
import com.esri.kgs.graph.driver.graph.types.GraphEntityValue;
import com.esri.kgs.graph.driver.graph.types.GraphObjectValue;
import com.esri.kgs.graph.driver.graph.types.GraphPathValue;
import com.esri.kgs.graph.driver.graph.types.GraphPrimitiveValue;
import com.esri.kgs.graph.driver.graph.types.GraphRelationshipValue;
import com.esri.kgs.graph.driver.graph.types.GraphUnknownValue;
import com.esri.kgs.graph.driver.graph.types.IGraphArrayValue;
import com.esri.kgs.graph.driver.graph.types.IGraphEntityValue;
import com.esri.kgs.graph.driver.graph.types.IGraphObjectValue;
import com.esri.kgs.graph.driver.graph.types.IGraphPathValue;
import com.esri.kgs.graph.driver.graph.types.IGraphRelationshipValue;
import com.esri.kgs.graph.driver.graph.types.IGraphValue;
import com.esri.kgs.graph.driver.graph.types.esriGraphPrimitiveType;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAmount;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Logger;

import org.neo4j.driver.Record;
import org.neo4j.driver.Value;
import org.neo4j.driver.internal.InternalPoint2D;
import org.neo4j.driver.internal.InternalPoint3D;
import org.neo4j.driver.internal.value.ListValue;
import org.neo4j.driver.internal.value.MapValue;
import org.neo4j.driver.internal.value.NodeValue;
import org.neo4j.driver.internal.value.PathValue;
import org.neo4j.driver.internal.value.RelationshipValue;
import org.neo4j.driver.types.Node;
import org.neo4j.driver.types.Path;
import org.neo4j.driver.types.Relationship;

/**
 * the class holding the logic to encode Neo4j values into graph values
 */
public final class GraphValueEncoder {

    private static final Logger logger = Logger.getLogger(GraphValueEncoder.class.getName());

    // XOR keys applied by position while unpacking the encoded string segments
    private static final int[] segmentKeys = {16, 35, 42, 41, 67, 28, 40};

    // seed table for decoding a string, indexed by its first character
    private static final int[] stringKeyTable = {
            136, 82, 76, 214, 91, 38, 72, 229, 24, 188, 71, 190, 62, 87, 73, 173,
            245, 159, 69, 115, 133, 239, 175, 117, 234, 0, 97, 111, 207, 198, 108, 170,
            75, 215, 49, 217, 9, 11, 212, 52, 40, 176, 242, 2, 244, 104, 74, 161,
            252, 168, 88, 93, 164, 165, 28, 59, 90, 105, 19, 61, 118, 199, 151, 8,
            13, 202, 43, 201, 184, 123, 23, 210, 204, 216, 230, 228, 17, 195, 222, 131,
            158, 56, 27, 112, 146, 58, 231, 181, 18, 80, 185, 174, 156, 246, 140, 243,
            26, 238, 197, 119, 153, 41, 25, 84, 144, 253, 152, 125, 203, 65, 14, 182,
            163, 5, 121, 67, 109, 241, 237, 145, 21, 194, 95, 68, 149, 169, 205, 124,
            225, 85, 209, 4, 89, 143, 155, 187, 183, 32, 46, 92, 148, 102, 81, 31,
            162, 134, 47, 236, 220, 186, 107, 208, 219, 15, 86, 128, 34, 130, 250, 248,
            120, 94, 142, 99, 178, 33, 57, 157, 249, 171, 64, 218, 177, 54, 227, 240,
            36, 172, 39, 135, 223, 150, 147, 141, 232, 213, 3, 53, 51, 247, 192, 12,
            20, 138, 42, 35, 191, 30, 1, 221, 139, 193, 226, 63, 129, 255, 6, 83,
            206, 137, 7, 103, 122, 127, 29, 44, 48, 211, 200, 110, 77, 37, 251, 113,
            98, 96, 167, 79, 180, 160, 132, 16, 22, 70, 66, 196, 154, 116, 101, 10,
            166, 114, 45, 126, 106, 254, 78, 189, 60, 233, 179, 224, 235, 100, 50, 55
    };

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        String[] strings = new String[3];
        int count = 0;
        String packed = "CU\u0086\u000c\u008d\u0095\u0014:i\u00b4\u00a7wz\u000e\u000c\rD?q1\u0095]f\u00e3-\u00b3_\u00d0\u0002\r\u00a00\u00ed\u001b\u0013\u00cf\u0006\u00ff\u00cc&\u001f\u00b6\u00cf";
        int packedLength = packed.length();
        int segmentLength = 15;
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ segmentKeys[j % 7]);
            }
            strings[count++] = new String(chars).intern();
            if ((offset += segmentLength) < packedLength) {
                segmentLength = packed.charAt(offset);
                continue;
            }
            break;
        }
        encodedStrings = strings;
        decodedStrings = new String[3];
    }

    private final IGraphDataModel dataModel;

    public GraphValueEncoder(IGraphDataModel dataModel) {
        this.dataModel = dataModel;
    }

    public GraphRecord encodeRecord(Record record) throws DataModelException, GraphValueException {
        GraphRecord driverRecord = new GraphRecord();
        for (Value recordValue : record.values()) {
            driverRecord.addValue(encodeValue(recordValue));
        }
        return driverRecord;
    }

    private IGraphValue encodeValue(Value recordValue) throws DataModelException, GraphValueException {
        try {
            if (recordValue instanceof NodeValue) {
                return encodeNode(recordValue.asNode());
            } else if (recordValue instanceof RelationshipValue) {
                return encodeRelationship(recordValue.asRelationship());
            } else if (recordValue instanceof PathValue) {
                return encodePath(recordValue.asPath());
            } else if (recordValue instanceof ListValue) {
                return encodeCollection(recordValue.asList());
            } else if (recordValue instanceof MapValue) {
                Map<String, Object> map = recordValue.asMap();
                return GraphDriverUtils.isRelationshipValue(map) ? encodeRelationshipMap(map) : encodeMap(map);
            }

            return encodePrimitive(recordValue.asObject());
        } catch (GraphValueException | DataModelException e) {
            logger.severe(e.getMessage());
            throw e;
        }
    }

    private IGraphValue encodeObject(Object value) throws GraphValueException, DataModelException {
        if (value instanceof Node) {
            return encodeNode((Node) value);
        } else if (value instanceof Relationship) {
            return encodeRelationship((Relationship) value);
        } else if (value instanceof Path) {
            return encodePath((Path) value);
        } else if (value instanceof Collection) {
            return encodeCollection((Collection) value);
        } else if (value instanceof Map) {
            return encodeMap((Map) value);
        }
        return encodePrimitive(value);
    }

    private IGraphValue encodePrimitive(Object value) throws GraphValueException {
        if (value instanceof String) {
            return GraphPrimitiveValue.createStringValue((String) value);
        }
        if (value instanceof Integer) {
            return GraphPrimitiveValue.createIntegerValue((Integer) value);
        } else if (value instanceof Long) {
            return GraphPrimitiveValue.createLongValue((Long) value);
        } else if (value instanceof Short) {
            return GraphPrimitiveValue.createIntegerValue(((Short) value).intValue());
        } else if (value instanceof Float) {
            return GraphPrimitiveValue.createFloatValue((Float) value);
        } else if (value instanceof Double) {
            return GraphPrimitiveValue.createDoubleValue((Double) value);
        } else if (value instanceof Boolean) {
            return GraphPrimitiveValue.createBooleanValue((Boolean) value);
        } else if (value instanceof Character) {
            return GraphPrimitiveValue.createStringValue(String.valueOf(value));
        } else if (value instanceof Instant) {
            final Instant instant = (Instant) value;
            return new GraphUnknownValue(GraphPrimitiveValue.createDateTimeValue(instant));
        } else if (value instanceof LocalDate) {
            final LocalDate date = (LocalDate) value;
            final String stringDate = date.format(DateTimeFormatter.ISO_LOCAL_DATE);
            return new GraphUnknownValue(GraphPrimitiveValue.createStringValue(stringDate));
        } else if (value instanceof ZonedDateTime) {
            final ZonedDateTime zonedDateTime = (ZonedDateTime) value;
            final Instant instant = zonedDateTime.toInstant();
            return new GraphUnknownValue(GraphPrimitiveValue.createDateTimeValue(instant));
        } else if (value instanceof OffsetTime) {
            final OffsetTime offsetTime = (OffsetTime) value;
            String stringTime = offsetTime.format(DateTimeFormatter.ISO_OFFSET_TIME);
            return new GraphUnknownValue(GraphPrimitiveValue.createStringValue(stringTime));
        } else if (value instanceof LocalTime) {
            final LocalTime localTime = (LocalTime) value;
            final String stringTime = localTime.format(DateTimeFormatter.ISO_LOCAL_TIME);
            return new GraphUnknownValue(GraphPrimitiveValue.createStringValue(stringTime));
        } else if (value instanceof LocalDateTime) {
            final LocalDateTime localDateTime = (LocalDateTime) value;
            final ZoneId zoneId = ZoneId.of("UTC");
            final ZonedDateTime zonedDateTime = localDateTime.atZone(zoneId);
            final Instant instant = zonedDateTime.toInstant();
            return GraphPrimitiveValue.createDateTimeValue(instant);
        } else if (value instanceof TemporalAmount) {
            final TemporalAmount temporalAmount = (TemporalAmount) value;
            final String stringAmount = temporalAmount.toString();
            return new GraphUnknownValue(GraphPrimitiveValue.createStringValue(stringAmount));
        } else if (value instanceof InternalPoint2D) {
            InternalPoint2D internalPoint2D = (InternalPoint2D) value;
            return GraphPrimitiveValue.createGeometryValue(new Point(internalPoint2D.x(), internalPoint2D.y()));
        } else if (value instanceof InternalPoint3D) {
            InternalPoint3D internalPoint3D = (InternalPoint3D) value;
            return GraphPrimitiveValue.createGeometryValue(new Point(internalPoint3D.x(), internalPoint3D.y(), internalPoint3D.z()));
        } else if (value == null) {
            return GraphPrimitiveValue.createNullValue();
        }
        logger.fine(() -> esriGraphDriverLogCode.UNSUPPORTED_FIELD_TYPE.params(value.toString()).message());

        return new GraphUnknownValue(GraphPrimitiveValue.createStringValue(value.toString()));
    }

    private IGraphArrayValue encodeCollection(Collection<?> neo4jCollection) throws GraphValueException, DataModelException {
        IGraphArrayValue graphArrayValue = new GraphArrayValue();
        boolean isArrayPrimitiveType = true;
        graphArrayValue.setArrayElementType(Optional.empty());
        for (Object neo4jValue : neo4jCollection) {
            IGraphValue graphValue = encodeObject(neo4jValue);
            graphArrayValue.addValue(graphValue);

            if (graphArrayValue.getArrayElementType().isPresent()) {
                final esriGraphPrimitiveType primitiveType = graphArrayValue.getArrayElementType().get();
                if (graphValue instanceof GraphPrimitiveValue) {
                    if (!primitiveType.equals(((GraphPrimitiveValue) graphValue).getPrimitiveType())) {
                        isArrayPrimitiveType = false;
                        graphArrayValue.setArrayElementType(Optional.empty());
                    }
                } else {
                    isArrayPrimitiveType = false;
                    graphArrayValue.setArrayElementType(Optional.empty());
                }
            } else {
                if (isArrayPrimitiveType && graphValue instanceof GraphPrimitiveValue) {
                    graphArrayValue.setArrayElementType(Optional.ofNullable(((GraphPrimitiveValue) graphValue).getPrimitiveType()));
                } else {
                    isArrayPrimitiveType = false;
                }
            }
        }
        return graphArrayValue;
    }

    private IGraphEntityValue encodeNode(Node neo4jNode) throws GraphValueException, DataModelException {
        String type = nodeLabel(neo4jNode);
        GraphObjectValue graphObjectValue = new GraphObjectValue();
        for (String k : neo4jNode.keys()) {
            graphObjectValue.putValue(k, encodeValue(neo4jNode.get(k)));
        }
        IGraphValue id = this.dataModel.getIDMappingInfo().hasNativeID() ? encodePrimitive(neo4jNode.id())
                : encodeValue(neo4jNode.get(this.dataModel.getIDMappingInfo().getIdentifier()));
        return new GraphEntityValue(type, graphObjectValue, id);
    }

    private String nodeLabel(Node neo4jNode) throws GraphValueException {
        String label;
        if (this.dataModel.isArcGISManagedData()) {
            GraphDataModelHelper helper = new GraphDataModelHelper(this.dataModel);
            IEntityTypeDefinition entityTypeDefinition = null;
            for (String entityLabel : neo4jNode.labels()) {
                entityTypeDefinition = helper.getEntityType(entityLabel);
                if (entityTypeDefinition != null) {
                    break;
                }
            }
            if (entityTypeDefinition == null) {
                throw new GraphValueException(esriGraphDriverLogCode.GENERIC_NULL_OR_EMPTY_LABEL.message());
            }
            return entityTypeDefinition.getName();
        } else {
            Iterator<String> labels = neo4jNode.labels().iterator();
            label = labels.hasNext() ? labels.next() : "";
        }
        return label;
    }

    private IGraphRelationshipValue encodeRelationship(Relationship neo4jRelationship) throws GraphValueException, DataModelException {
        if (this.dataModel.isArcGISManagedData()) {
            GraphDataModelHelper helper = new GraphDataModelHelper(this.dataModel);
            IRelationshipTypeDefinition relationshipTypeDefinition = helper.getRelationshipType(neo4jRelationship.type());
            if (relationshipTypeDefinition == null) {
                throw new GraphValueException(esriGraphDriverLogCode.RELATIONSHIP_ERROR_INVALID_VALUE.message());
            }
        }
        GraphObjectValue graphObjectValue = new GraphObjectValue();
        for (String key : neo4jRelationship.keys()) {
            graphObjectValue.putValue(key, encodeValue(neo4jRelationship.get(key)));
        }
        IGraphValue id = this.dataModel.getIDMappingInfo().hasNativeID() ? encodePrimitive(neo4jRelationship.id())
                : encodeValue(neo4jRelationship.get(this.dataModel.getIDMappingInfo().getIdentifier()));
        return new GraphRelationshipValue(neo4jRelationship.type(), graphObjectValue, id);
    }

    private IGraphRelationshipValue encodeRelationshipMap(Map<String, Object> relationshipValue) throws DataModelException, GraphValueException {

        Object relationship = relationshipValue.get(decodeString(-13689, -31469));
        if (!(relationship instanceof Relationship)) {
            throw new GraphValueException(esriGraphDriverLogCode.RELATIONSHIP_ERROR_INVALID_VALUE);
        }

        IGraphRelationshipValue r = encodeRelationship((Relationship) relationship);

        IGraphValue fromNode = encodeObject(relationshipValue.get(decodeString(-13691, -30340)));
        IGraphValue toNode = encodeObject(relationshipValue.get(decodeString(-13692, 2717)));

        return new GraphRelationshipValue(r.getLabel(), r, r.getID(), fromNode, toNode);
    }

    private IGraphRelationshipValue encodeRelationshipWithEnds(GraphEntityValue startNode, GraphEntityValue endNode, Relationship relationship)
            throws DataModelException, GraphValueException {
        IGraphRelationshipValue r = encodeRelationship(relationship);

        IGraphValue fromID = startNode.getID();
        IGraphValue toID = endNode.getID();

        return new GraphRelationshipValue(r.getLabel(), r, r.getID(), fromID, toID);
    }

    private IGraphObjectValue encodeMap(Map<String, Object> map) throws GraphValueException, DataModelException {
        GraphObjectValue objectValue = new GraphObjectValue();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            IGraphValue graphValue = encodeObject(entry.getValue());
            objectValue.putValue(entry.getKey(), graphValue);
        }
        return objectValue;
    }

    private IGraphPathValue encodePath(Path neo4jPath) throws GraphValueException, DataModelException {
        IGraphPathValue graphValue = new GraphPathValue();
        if (neo4jPath.length() == 0) {
            for (Node node : neo4jPath.nodes()) {
                IGraphEntityValue graphEntityValue = encodeNode(node);
                graphValue.addEntity((GraphEntityValue) graphEntityValue);
            }
        } else {
            int segmentsLeft = neo4jPath.length();
            for (Path.Segment segment : neo4jPath) {

                Relationship relationship = segment.relationship();

                boolean isStartOfRelFromStartOfSegment = relationship.startNodeId() == segment.start().id();

                Node startNodeInRelationship = isStartOfRelFromStartOfSegment ? segment.start() : segment.end();
                Node endNodeInRelationship = relationship.endNodeId() == segment.end().id() ? segment.end() : segment.start();

                GraphEntityValue fromNode = (GraphEntityValue) encodeNode(startNodeInRelationship);
                GraphEntityValue toNode = (GraphEntityValue) encodeNode(endNodeInRelationship);

                if (isStartOfRelFromStartOfSegment) {
                    graphValue.addEntity(fromNode);
                } else {
                    graphValue.addEntity(toNode);
                }

                if (--segmentsLeft == 0) {
                    if (isStartOfRelFromStartOfSegment) {
                        graphValue.addEntity(toNode);
                    } else {
                        graphValue.addEntity(fromNode);
                    }
                }

                graphValue.addRelationship((GraphRelationshipValue) encodeRelationshipWithEnds(fromNode, toNode, relationship));

            }
        }

        return graphValue;
    }

    /**
     * Decodes one of the class's encoded string constants, caching the result.
     */
    private static String decodeString(int index, int key) {
        int slot = (index ^ 0xffffca85) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int seed = stringKeyTable[chars[0] & 0xff];
            int evenKey = (key & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((key & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int j = 0; j < chars.length; j++) {
                if (j % 2 == 0) {
                    chars[j] = (char) (chars[j] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
                } else {
                    chars[j] = (char) (chars[j] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

}
