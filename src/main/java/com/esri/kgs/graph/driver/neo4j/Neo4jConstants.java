package com.esri.kgs.graph.driver.neo4j;

import com.google.common.collect.Sets;

import java.util.Set;

public final class Neo4jConstants {

    public static final String SYSTEM_DB = "system";
    public static final String VERSION_COLUMN = "versions";
    public static final String MINIMUM_VERSION = "4.4";

    public static final String EDITION = "edition";

    public static final String ERR_CODE_INDEX_NOT_FOUND = "Neo.ClientError.Schema.IndexNotFound";

    public static final int DEFAULT_FETCH_SIZE = 1000;

    public static final int DEFAULT_CONNECTION_LIFETIME = 30;
    public static final int DEFAULT_CONNECTION_POOL_SIZE = 50;
    public static final int DEFAULT_CONNECTION_ACQUISITION_TIMEOUT = 2;

    public static final String DRIVER_ROUTING_PREFIX = "";
    public static final String DRIVER_DIRECT_PREFIX = "bolt://";

    public static final int MAX_PROPERTY_NAME_LEN = 31;

    // Index properties --------------------------------------------------------------------------
    public static final String INDEX_NAME = "name";
    public static final String INDEX_TYPE = "type";
    public static final String INDEX_ENTITY_TYPE = "entityType";
    public static final String INDEX_LABELS_OR_TYPES = "labelsOrTypes";
    public static final String INDEX_PROPERTIES = "properties";

    public static final String FULL_TEXT_TYPE = "FULLTEXT";
    public static final String NODE = "NODE";
    public static final String INDEX_UNIQUENESS = "uniqueness";
    public static final String INDEX_NODE_KEY = "NODE_KEY";
    public static final String INDEX_OWNING_CONSTRAINT = "owningConstraint";

    public static final String ID = "";
    public static final String LABEL = "label";
    public static final String RELATIONSHIP_TYPE = "relationshipType";
    public static final String PROP_REL_TYPE = "";
    public static final String PROPERTY_NAME = "propertyName";
    public static final String PROPERTY_TYPES = "propertyTypes";
    public static final String MANDATORY = "mandatory";
    public static final String NODE_LABELS = "nodeLabels";

    // Entity types --------------------------------------------------------------------------
    public static final String ENTITY_TYPE_NODE = "NODE";
    public static final String ENTITY_TYPE_REL = "RELATIONSHIP";

    // Misc ------------------------------------------------------------------------------------------------------
    public static final String UTC_TIMEZONE_ID = "";

    static final Set<String> RESERVED_NAMES;

    public static int counter;

    static {
        // decode the encoded string table; it is stored as two chunks of length-prefixed parts
        String[] strings = new String[70];
        int i = 0;
        String data = "";
        int dataLength = "".length();
        int partLength = '\u0003';
        int index = -1;
        boolean secondChunk = false;
        while (true) {
            index++;
            char[] chars = data.substring(index, index + partLength).toCharArray();
            int k = 0;
            do {
                int key;
                switch (k % 7) {
                    case 0:
                        key = 97;
                        break;
                    case 1:
                        key = 95;
                        break;
                    case 2:
                        key = 10;
                        break;
                    case 3:
                        key = 61;
                        break;
                    case 4:
                        key = 44;
                        break;
                    case 5:
                        key = 1;
                        break;
                    default:
                        key = 114;
                        break;
                }
                chars[k] = (char) (chars[k] ^ key);
                k++;
            } while (k < chars.length);
            strings[i++] = new String(chars).intern();
            if ((index += partLength) < dataLength) {
                partLength = data.charAt(index);
                continue;
            }
            if (secondChunk) {
                break;
            }
            data = "";
            dataLength = "".length();
            partLength = '\n';
            index = -1;
            secondChunk = true;
        }

        RESERVED_NAMES = Sets.newHashSet(strings[6], strings[20], strings[24], strings[32], strings[10], strings[46], strings[2], strings[52], strings[40], strings[41], strings[18], strings[3], strings[15], strings[58],
                strings[33], strings[11], strings[42], strings[36], strings[47], strings[67], strings[34], strings[49], strings[29], strings[5], strings[21], strings[65], strings[39], strings[9], strings[14], strings[53], strings[0], strings[50], strings[30], strings[27], strings[64], strings[31], strings[38], strings[54], strings[16], strings[62], strings[28], strings[43], strings[7], strings[23], strings[1], strings[12],
                strings[61], strings[68], strings[48], strings[60], strings[63], strings[56], strings[4], strings[44], strings[66], strings[25], strings[26], strings[57], strings[8], strings[59], strings[13], strings[35], strings[69], strings[51], strings[55], strings[45], strings[22], strings[37], strings[17], strings[19]
        );
    }

    private Neo4jConstants() {}
}
