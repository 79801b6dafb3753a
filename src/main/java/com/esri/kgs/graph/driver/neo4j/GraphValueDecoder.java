/*
 * Converts this driver's graph value tree into Neo4j driver values so they can be sent as query
 * parameters or edits. decodeGraphValue dispatches on each value's type tag. Primitives map one to
 * one onto driver scalars. Entities, relationships and objects all become driver maps of their
 * property maps, and arrays become driver lists, each part decoded recursively through the same
 * entry point. Geometry is limited to points with no M values, and the data model supplies the
 * spatial reference wkid stamped on each decoded point.
 */
package com.esri.kgs.graph.driver.neo4j;

import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.Point;
import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.graph.driver.exception.GraphValueException;
import com.esri.kgs.graph.driver.exception.ResourceMessages;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.graph.driver.graph.types.IGraphArrayValue;
import com.esri.kgs.graph.driver.graph.types.IGraphEntityValue;
import com.esri.kgs.graph.driver.graph.types.IGraphObjectValue;
import com.esri.kgs.graph.driver.graph.types.IGraphPrimitiveValue;
import com.esri.kgs.graph.driver.graph.types.IGraphRelationshipValue;
import com.esri.kgs.graph.driver.graph.types.IGraphValue;
import com.esri.kgs.graph.driver.graph.types.esriGraphPrimitiveType;
import com.esri.kgs.graph.driver.graph.types.esriGraphValueType;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.neo4j.driver.Value;
import org.neo4j.driver.Values;
import org.neo4j.driver.internal.InternalPoint2D;
import org.neo4j.driver.internal.InternalPoint3D;
import org.neo4j.driver.internal.value.PointValue;

public final class GraphValueDecoder {

	/**
	 * Supplies the graph spatial reference whose wkid tags every decoded point; it is read again
	 * for each point, not captured at construction.
	 */
	private final IGraphDataModel dataModel;
	/**
	 * Resource key for the text appended to the geometry type when a geometry carrying M values is
	 * rejected.
	 */
	private final static String geometryErrorMessageKey = "GEOMETRY_HAS_M";

	public GraphValueDecoder(IGraphDataModel graphDataModel) {
		dataModel = graphDataModel;
	}

	/**
	 * Dispatches on the value's own type tag and casts to the matching interface, so the tag and
	 * the runtime class must agree or the cast fails. Null input and any unhandled tag both return
	 * null rather than throwing.
	 */
	public Value decodeGraphValue(IGraphValue graphValue) throws GraphValueException {
		Value val = null;
		if (null == graphValue) {
			return val;
		}
		esriGraphValueType graphValueType = graphValue.getType();
		switch (graphValueType) {
		case esriGraphValueTypePrimitive:
			val = decodePrimitiveValue((IGraphPrimitiveValue) graphValue);
			break;
		case esriGraphValueTypeRelationship:
			val = decodeRelationshipValue((IGraphRelationshipValue) graphValue);
			break;
		case esriGraphValueTypeEntity:
			val = decodeEntityValue((IGraphEntityValue) graphValue);
			break;
		case esriGraphValueTypeArray:
			// array types can consists of primitive or object types.
			val = decodeArrayValue((IGraphArrayValue)graphValue);
			break;
		case esriGraphValueTypeObject:
			val = decodeObjectValue((IGraphObjectValue)graphValue);
			break;
		default:
			break;
		}
		return val;
	}
	
	/**
	 * Decodes each entry through decodeGraphValue, so nested maps, arrays and primitives recurse
	 * to any depth, with keys kept as given. A null map returns null. The entries go into a new
	 * HashMap before wrapping, so the source map's iteration order is not kept.
	 */
	public Value decodeGraphValueMap(Map<String, IGraphValue> graphValueMap) throws GraphValueException {
		Value val = null;
		if (null == graphValueMap) {
			return val;
		}
		Map<String, Value> newmap = new HashMap<String, Value>();
		Set<Entry<String, IGraphValue>> entrySet = graphValueMap.entrySet();
		for (Entry<String, IGraphValue> entry: entrySet) {
			newmap.put(entry.getKey(), decodeGraphValue(entry.getValue()));
		}
		val = Values.value(newmap);
		return val;
	}

    private Value decodeObjectValue(IGraphObjectValue objectValue) throws GraphValueException {

        return decodeGraphValueMap(objectValue.getValueMap());

    }
	
	private Value decodeArrayValue(IGraphArrayValue graphArrayValue) throws GraphValueException {
		
	    List<Object> list = new ArrayList<Object>();

		// Elements are decoded in iteration order, so list positions match the source array, and
		// element kinds may be mixed because each element dispatches on its own.
		for (IGraphValue graphValue : graphArrayValue) {
		    list.add(decodeGraphValue(graphValue));  
		}
		
		return Values.value(list);
	}

	/**
	 * Reads the value through the getter that matches its primitive tag, so the tag decides which
	 * getter is used; an unhandled tag falls through to a null result.
	 */
	private Value decodePrimitiveValue(IGraphPrimitiveValue graphPrimitiveValue) throws GraphValueException {

		esriGraphPrimitiveType graphPrimitiveType = graphPrimitiveValue.getPrimitiveType();

		switch(graphPrimitiveType) {
		case BOOLEAN:
			return Values.value(graphPrimitiveValue.getBoolean());
		case INT:
			return Values.value(graphPrimitiveValue.getInt());
		case LONG:
			return Values.value(graphPrimitiveValue.getLong());
		case FLOAT:
			return Values.value(graphPrimitiveValue.getFloat());
		case DOUBLE:
			return Values.value(graphPrimitiveValue.getDouble());
		case STRING:
			return Values.value(graphPrimitiveValue.getString());
		case BYTESTRING:
			return Values.value(graphPrimitiveValue.getByteString());
		case DATE:
			// The instant is turned into a zone-less local date-time on the UTC clock, so the
			// stored value carries no offset and readers must treat it as UTC.
			ZoneId zoneId = ZoneId.of("UTC");
			return Values.value(LocalDateTime.ofInstant(graphPrimitiveValue.getDate(), zoneId));
		case GEOMETRY:
			return decodeGeometry(graphPrimitiveValue.getGeometry());
		default:
			break;
		}

		return null;
	}

	private Value decodeGeometry(Geometry geometry) throws GraphValueException {

		// M is checked before the type, so even a point with M values fails here with the M
		// message rather than as an unsupported geometry.
		if(geometry.hasM()) {
			String type = geometry.getType() + " " + ResourceMessages.getString(geometryErrorMessageKey);
			throw new GraphValueException(esriGraphDriverLogCode.DECODE_ERROR_GEOMETRY_VALUE, new Object[]{type});
		}

		Geometry.Type type = geometry.getType();
		switch(type) {
		case Point:
			Point point = (Point) geometry;
			int wkid = this.dataModel.getGraphSpatialReference().getWkid();
			PointValue pointValue;
			// Z picks the dimension: a point (1, 2) without Z becomes a 2D point (wkid, 1, 2),
			// while (1, 2, 3) with Z becomes a 3D point (wkid, 1, 2, 3).
			if(point.hasZ()) {
				InternalPoint3D internalPoint3D = new InternalPoint3D(wkid, point.getX(), point.getY(), point.getZ());
				pointValue = new PointValue(internalPoint3D);
				return pointValue.asValue();
			}
			InternalPoint2D internalPoint2D = new InternalPoint2D(wkid, point.getX(), point.getY());
			pointValue = new PointValue(internalPoint2D);
			return pointValue.asValue();
		// Every geometry type other than Point is rejected, and the type name is passed into the
		// error.
		default:
			throw new GraphValueException(esriGraphDriverLogCode.DECODE_ERROR_UNSUPPORTED_GEOMETRY_VALUE,
					new Object[]{type.toString()});
		}
		
	}

	/**
	 * Only the property map is decoded, so a relationship becomes a plain driver map, not a driver
	 * relationship value.
	 */
	private Value decodeRelationshipValue(IGraphRelationshipValue relationshipValue) throws GraphValueException {

		Map<String, IGraphValue> valueMap = relationshipValue.getValueMap();

		return decodeGraphValueMap(valueMap);
	}

	/**
	 * As with relationships, an entity decodes to a plain map of its properties, not a driver node
	 * value.
	 */
	private Value decodeEntityValue(IGraphEntityValue entityValue) throws GraphValueException {

		Map<String, IGraphValue> valueMap = entityValue.getValueMap();

		return decodeGraphValueMap(valueMap);
	}

}
