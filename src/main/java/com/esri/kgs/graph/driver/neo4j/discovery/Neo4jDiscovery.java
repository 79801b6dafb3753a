package com.esri.kgs.graph.driver.neo4j.discovery;

import com.esri.kgs.common.exception.KGSExceptionUtils;
import com.esri.kgs.datamodel.types.EndPoints;
import com.esri.kgs.datamodel.types.GeometryInfo;
import com.esri.kgs.datamodel.types.SearchIndex;
import com.esri.kgs.datamodel.types.esriGraphNamedObjectType;
import com.esri.kgs.datamodel.types.esriNamedTypeCategory;
import com.esri.kgs.datamodel.types.esriPrimitiveGeometryType;
import com.esri.kgs.graph.driver.discovery.types.NativeDataType;
import com.esri.kgs.graph.driver.discovery.types.NativeGraphProperty;
import com.esri.kgs.graph.driver.discovery.types.NativeSearchIndex;
import com.esri.kgs.graph.driver.exception.GraphDiscoveryException;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.graph.driver.neo4j.utils.Neo4jUtils;
import com.esri.kgs.util.ThrowingConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;
import org.neo4j.driver.Driver;
import org.neo4j.driver.Record;
import org.neo4j.driver.Session;
import org.neo4j.driver.SessionConfig;
import org.neo4j.driver.TransactionConfig;
import org.neo4j.driver.Value;
import org.neo4j.driver.Values;

public final class Neo4jDiscovery {

    private final static Logger logger;
    private final static String decodedText;
    private static final String[] encodedStrings, decodedCache;
    private final Driver driver;
    private final String databaseId;

    static {
        String[] chunks = new String[73];
        int count = 0;
        String packed = "Q\u0018\u00bc\u001c\u0017/\u00f6\u00ce-1\u0009\u0004\rq\u009d{\u00a1k\u0011^\u00bd\u00c1\u00eai\u0089 O\u0018\u00b8\u0019\u00ce\u00ba\u00d8\u00a1\u00bf>F\u00d3n\u00915\u00d2c\r5a\u00a2\u00dd\u00c9T\u00f7\u00a2\u00cfi\u0006\u00ed\u00ee\u00f3i\u00ad6\u00ec\u00c9S#BUuUn\u0084\u0083$\u00b9\u0087*\u00e4j\u008a\u0081\u00f2YC%\u0088\u00cb\u00c2\u0096\u008f}\u00d7\u00e1\u00f1\u00de\u00f1\u00cf\u000c\u009b \u00a8\u00b7\u009br\u00aa)\u00ab43\u00ee%\u0006U\u00e7p\u0091(B\u00afC!\u00c8\u00ab\u0003\u0018\u00dc\u0003\u0096\u00ceP\u00b7z/js7:\u00c0>\u00c5\u0092\u0090)1B\u00b4\u00f5I\u001e+\u00dc\u00ael\u00cb\u0087\u00ddj,/\u0099\u001b\u00f9\u00c1\u0080q\u00fb\u00b3\u00f4\u00b8\u00b8\u000e\u0091\u00e6i\u001e\u00c1R.?\u00d5\u0082^<\u000e\u0097\u0088\u00b9\u00eb\n^\u00ee\u0085\u00e6Y\u00cd6\u00b1J\u00f6\u001c\u0084\u00fd\u0015XC\u00dc\u00aa~\u00c4\u00ad\u00e9T\u00a8J\u00a5\u0001c\u0013\u009f\u00e6@6JX\u008f@t^\"UL>]E&]%\u00d4\u00df\u001e\u00f6\u00e7\u00c55\u00a5\u00db\u0015\u0081\u0016-\u00d6\u00a9\u0092\u00f1y\u00f5\u0090$e\u00e8j\u009bU\u0005\u0098\u00bc\u008a&\u00ea\n;\u0009\"\u0018\r\u00a9\u00d4z\u009dY\u0014\u0011\u0098\u001f\u00cad\u00fdH\u00d1b\u009f\u00ac\u00d8^\u00a4Q\u00f3m\u00b8 \u0013+H\u00ce4\u0000\r\u00c5\u00de\u00d5D\u0083\u00f7*|\u00d9\u0006*a]\u008e\u00c2\u00e1W\\\u00a3\u00d4|Dy\u0001>\u00de\u00d3\u0081\u008f\u00d5\u00c7\u00d4\u00ecgG\u0095\u00c4\u00a2\u0004\u008d\u00dc\u008cB\u0008n6\u0080\u008d?\u00b9\u00c1:\u0007!\u00aa\u00ba\u0093\u001c\u00f7\u00d5\u0010\u00c2\u0013\u00fb;\u008do\u0097\u00e0!$\u00a1\u00f6\u0008j\u0088\\\u0008Z\u00e3\u00cf\u00c4\u00c9\u00f1D1\u000bL\u008212\u0013I3\u00f7_P_\u0007\u00d5r\u0019\"\u00dc\u00c6\u001b\u0006V\u0092r0{\u0009\u0007\u00e7vj\u00d1\u00cd\u0096\u00ad\u0007$%'\u00c8\u001b\u009b\u00e3\u0009\u00a0WI2\u008c\u00f6\u0000q\u00d9$8*\u0098Lg\rg\u001b\u0098\u0081\u00ae\u00b0\u00f5\u0018\u00dc\u0095_\u00a9\u00a4\u00f9\u00a7o\u0096iH\u0099\u00a3\u0010\"\u00eb\u0004ick\u00f2\u00ed\u0005\u007f\u00dd\u009fb\u00d6\u00147\u0093aqX\u0093\u0096\u00b2;\u00ec\u001e\u009f_jZd\u00d17J\u0009\u0006\u0097pD|\u00c7\u00e1\u0008nn\u0086\u0014\u0019\u000e#\u00c7\u000ft\u0003<y\u001d\u00eb\u00e6\u0014AV\u00ab\u00d4\u00be\u00e3@\u000c\u0013\u00a9\u00f0\u0088\u00c1\u00b1:)\u008c\u0093\u00ae=\u000f\u0014\u008a\u0007B\u00da\u00fa%\"\u00fb\u009d\u0090\u0091\u00bd\u00a9\u00d2)+\u0014\u00f1V\u00bcGb\u0009,X\u00f7D\u0090\u0081\u00fc&a`&\u0017[l\u00ac\u00de!? \u0016\u00caS\u00cb\u00d7\u00a6Z\u00d6T\u0013<\u0010\u00c8l\u0004|\u00a2\u00cf\u0084\u0001\u001c\u0004\u00fci\u00c79\rHNB\u0010\u0081\u008e0\u00d7\u00a5\u00b2^l\u00a2\u000e\n\u00bak\u00f0\u001b~7\u00e4y*j\u0015\u008b9\u0002\u00cc\u00a4\u0004Q\na\u0098x\u00f5_*?\u00c7j\r\u00ac\u00de\u00ee_\u00d0\u00cf\u00010!q\u0012\u00ae\u00d2\u00d6\u00d3\u00cb\u00a73\u00a6\u0006\u0080\u00eb\u008f\u00db\u009f+>\u00e2\u00ed+#\u00a3/\u00f1\u00b3\u00bb\u001fC\u00f5\u00ab:aHL@\u00b5RC\u00af^\u009b\u00df\u008e!\u00b8#\u0007\u00ac;\u0088\u00e9\u00e4\u00d8\u00aauAS\u00f2\u0003Ch\u00e4\u00cd`;\u001d\u0010\u00c1\u008e\u00e2\u00e2\u00a7R\u00cf\u0096\u00c7\"c\u008b\u008e1\u00d2\u00a3\u000b\u00ce\u00c1\u0012/\u00cd`b\u00bf\u0091\u001a\u00dd\u0013\u00d0\u00c4\u00ae|\u00d1~\u00f4\u0009L\u00ca\u00c2\u0080\u0084\u00878\u008a`\u0003\u0089ya\u0007R\u00d8\u00f8\"\u00d8\u00b8\u00a5\u0009\u0009\u00bayC\u00aa\u00bd\u00fd\u00cd\u00d8\u0009Ct(^\u00e3\\\u00d4\u00f1\u00fd\u000f\u00ea1G\u00ffq\u00fc\u0099W|\u0091W\u00e5\u0086\u00e0\u00f3\u000b5X\u00ec\u001aM$\u00ba\u0018n\u00ady\u0012Uz\u00ff]\u00fb\u008eLN\u0083\u0094!F)\u00fa\u00b9f\u0099x\n\u00e4\u0017~_O\u00cb\u00e7\u000bA\u00a5\r\u000b\r\u0083\u001c\u00f0\u00a3\u0010\u0016\u008e\u001e\u008e\u0097\u00f0\u0001xJV\u00f8^\u00cbI\u00f4\u00dc\u007f\u00e5\u0092\u001d\u009d\u001a$\u00f1\u008c<\u00ab\u0094L1\u00a9\u00aa\u00f5\u00a98-\u00b9\u00d7x>\u00d2\u0009\u0093,\u0014\u00f7\u00d9\u009ax\u00ea\u0096\u008b;\u00f6\u0083\u00a9[(\u007fy\u0087\u00bf\u00dbcD\u00fa\u0092Y\u00e2\u001c\u00d8\u00a5\u0018\u0003\u00da`\u00f7TX\u00bd.\u00ea\u0007 Pm|1\u0001\"mL\u00ca\u00b4\u0080\u001d\u00d5\u00d7\u00d6?\u00ca\u00ae\u0012#\u00eb/\u00a7\u0005\u00ad\u00ff\u001a\u0007\u0083!;\u00f9\u0004\u0007{\u00dd\u00b6\u01b2GE\u00ba4\u00d9\u0082vZ\u00a9;\u00ecBT:g.|\u00dal\u00f5\u0083\u00be\u00ec@\u00f3[\"H@\u00f8\u00f0^2 \u0012\u0087\u00c8\u00a4\u00c0\u00b1\u008eM\u00cb\u00c6\u00fd`\u0082k\u0081\u00aa\u00bd\u00fb\u00e8%\u00fb\\;G\u0010\u009b\u00d8x)krP\u0097\u00977L\u0097\u00baMA\u00c2\u00b9\u00ae\u00a4\u00c0\u008d\u00c1:\u00fd)\u00c5\u008dxM\u009b\u00b8\u00cdf\u008asG\u0005yV\u00a6\u00c7\u0089:[\u008e\u00e52\u00db\u001b\u00a3\u00c6\u00c4I7\u00f0\u0013\u0099\u0015Z\u00bfE\u0017\u00c71\u0017\u00f1Ao\u00c0U\u008b-\u00f2\u0002\u00dbq\u00c3\u0018\u00f8\u008b\u0004\u00f1\u008a\u008f\u001a\n[\u0000\u0001U\u009a\u0010\u007fe\u00ad2\u00df\u00df\u00a2R\u008b\u00dd\u00f1'\u0086^F^'\u009b\u008f\u00cbKU\u00e7\u00d7\u00b61\r)\u00ebLM\u0086\u00c9\u00c6\u0009e@x\u000e0\u0098\u00b5\u0016z\u00de5Rh\u00f6\u001d\u00bbJ\u001b\u0009p\u007f\u0004.m\u000e \u00bd/\u000b\u0082\u0099\u00d5\u00df%\u00f2\u00d0\u00da\u0091\u00e3[\u00c46\u0008`|\u0003M\u0013/E\u00bep#\u00aa\u0007\u00d5L%\u00df\u0013\u00b39I\u00b3!b\u00bd%\u000f\u00f9k\u0081T$\u00a5\u009e\u0019\u00c3F\u0082\u00b9c\u0088zz\u00de\u00b9R:\u0017\u0085\u00db\u0002\u00a5\u008e\u00be\u00dc\u000b\u00b9\u00ce\u00ac\u00bcR\u00a5q\u0098`@\u0084G\u008eGZkw\u0090\u0017\u00aaX\u009e\u00d0\u00ea\u00f3Wm\u0093\u00bd\u0017S\u0080\u0086\u00cb\u00cd\u00f7_\u0006\u00af\u000c\u0082\u00f2\u008aU\\\u00e96\u00faG\u00a8\u00e7u\u00d0\"\u00bf\u00a4\u00dc_$q\u00e3s\u00a2\u00a7K\u0010\u00a7mp\u0015$\u00d3\u00bdn\u0098\u00db\u00df\u00d6\u009c\u0013X\u00efs\u00b2m\u00e5*\u00eb\u00f7\u00ad\u00dc\u00d9*\u00ed\u001a\u00b3\u00a9=>s{\u0084\u00b8(\u00ad\u00cem\u00e0$\u0017\u00b5\u008f\u00f3U6\u0091\u00e6\u00ad\u00b6\u00dd7\u00fd\u008a\u00d6\u000e\u00d1\"t\u0017\u0006\u00ce\u00f4BP\u00caU3\u00ff\u00dcZ\u00b9\u00c9\u00ad\u00dc\u000bJ\u0018\u00d5Z1\u000ea\u00c5y\u00aa+`^\u0098\u00c8aSP\u001b\u00fc\u0006\u0011kh|\u00dd\u00e8\u0007R\u008c\u00deEY:\u009c\r7\u0019\u00abhZ\u0005m\u00adL\u0097c\u00c8\u0005\nO\u00e8)\u0000r\u00ceu\u00e5\u00d1\n\u0016G\u00df\u00919X\u00e2\u00e4\u000c\u00f7;Y\u0011KvBQ\u00feu\u0097,r\u00af\u0003\u00d3P\u00c5\u0004\u0003\u00e4P\u008e\u0005\u00d8\u00fb\u00dbb,\u0008q\u0010\u00bc\u00bfHW\u000b\u00f5\r\u00ecR\u00ed\u0093\u0098\u00e4\u000e\u00d4\u0011,}\u00d1\u008e\u0007/0w\u00bb1\u00d7$\u000cD\\j6\u00cd\u00e6\u00b7\u00be`\u0013\u0017-\u0009\u00deK\u008e{\u00d5Z\u0081\u00df3%\u00e3\u0009!\u00f9\u0081\u008f\u00a1^\u00edMt\u008e<fY\u00a5\u00ba\u00a5\u009f\u00f5\u00ad\u00c7{\u00a4\u001dH\u00f8\u00f3l\u0019\u00d0\u00fb\u00bf\u00cffV\u0015\u0001A";
        int packedLength = "Q\u0018\u00bc\u001c\u0017/\u00f6\u00ce-1\u0009\u0004\rq\u009d{\u00a1k\u0011^\u00bd\u00c1\u00eai\u0089 O\u0018\u00b8\u0019\u00ce\u00ba\u00d8\u00a1\u00bf>F\u00d3n\u00915\u00d2c\r5a\u00a2\u00dd\u00c9T\u00f7\u00a2\u00cfi\u0006\u00ed\u00ee\u00f3i\u00ad6\u00ec\u00c9S#BUuUn\u0084\u0083$\u00b9\u0087*\u00e4j\u008a\u0081\u00f2YC%\u0088\u00cb\u00c2\u0096\u008f}\u00d7\u00e1\u00f1\u00de\u00f1\u00cf\u000c\u009b \u00a8\u00b7\u009br\u00aa)\u00ab43\u00ee%\u0006U\u00e7p\u0091(B\u00afC!\u00c8\u00ab\u0003\u0018\u00dc\u0003\u0096\u00ceP\u00b7z/js7:\u00c0>\u00c5\u0092\u0090)1B\u00b4\u00f5I\u001e+\u00dc\u00ael\u00cb\u0087\u00ddj,/\u0099\u001b\u00f9\u00c1\u0080q\u00fb\u00b3\u00f4\u00b8\u00b8\u000e\u0091\u00e6i\u001e\u00c1R.?\u00d5\u0082^<\u000e\u0097\u0088\u00b9\u00eb\n^\u00ee\u0085\u00e6Y\u00cd6\u00b1J\u00f6\u001c\u0084\u00fd\u0015XC\u00dc\u00aa~\u00c4\u00ad\u00e9T\u00a8J\u00a5\u0001c\u0013\u009f\u00e6@6JX\u008f@t^\"UL>]E&]%\u00d4\u00df\u001e\u00f6\u00e7\u00c55\u00a5\u00db\u0015\u0081\u0016-\u00d6\u00a9\u0092\u00f1y\u00f5\u0090$e\u00e8j\u009bU\u0005\u0098\u00bc\u008a&\u00ea\n;\u0009\"\u0018\r\u00a9\u00d4z\u009dY\u0014\u0011\u0098\u001f\u00cad\u00fdH\u00d1b\u009f\u00ac\u00d8^\u00a4Q\u00f3m\u00b8 \u0013+H\u00ce4\u0000\r\u00c5\u00de\u00d5D\u0083\u00f7*|\u00d9\u0006*a]\u008e\u00c2\u00e1W\\\u00a3\u00d4|Dy\u0001>\u00de\u00d3\u0081\u008f\u00d5\u00c7\u00d4\u00ecgG\u0095\u00c4\u00a2\u0004\u008d\u00dc\u008cB\u0008n6\u0080\u008d?\u00b9\u00c1:\u0007!\u00aa\u00ba\u0093\u001c\u00f7\u00d5\u0010\u00c2\u0013\u00fb;\u008do\u0097\u00e0!$\u00a1\u00f6\u0008j\u0088\\\u0008Z\u00e3\u00cf\u00c4\u00c9\u00f1D1\u000bL\u008212\u0013I3\u00f7_P_\u0007\u00d5r\u0019\"\u00dc\u00c6\u001b\u0006V\u0092r0{\u0009\u0007\u00e7vj\u00d1\u00cd\u0096\u00ad\u0007$%'\u00c8\u001b\u009b\u00e3\u0009\u00a0WI2\u008c\u00f6\u0000q\u00d9$8*\u0098Lg\rg\u001b\u0098\u0081\u00ae\u00b0\u00f5\u0018\u00dc\u0095_\u00a9\u00a4\u00f9\u00a7o\u0096iH\u0099\u00a3\u0010\"\u00eb\u0004ick\u00f2\u00ed\u0005\u007f\u00dd\u009fb\u00d6\u00147\u0093aqX\u0093\u0096\u00b2;\u00ec\u001e\u009f_jZd\u00d17J\u0009\u0006\u0097pD|\u00c7\u00e1\u0008nn\u0086\u0014\u0019\u000e#\u00c7\u000ft\u0003<y\u001d\u00eb\u00e6\u0014AV\u00ab\u00d4\u00be\u00e3@\u000c\u0013\u00a9\u00f0\u0088\u00c1\u00b1:)\u008c\u0093\u00ae=\u000f\u0014\u008a\u0007B\u00da\u00fa%\"\u00fb\u009d\u0090\u0091\u00bd\u00a9\u00d2)+\u0014\u00f1V\u00bcGb\u0009,X\u00f7D\u0090\u0081\u00fc&a`&\u0017[l\u00ac\u00de!? \u0016\u00caS\u00cb\u00d7\u00a6Z\u00d6T\u0013<\u0010\u00c8l\u0004|\u00a2\u00cf\u0084\u0001\u001c\u0004\u00fci\u00c79\rHNB\u0010\u0081\u008e0\u00d7\u00a5\u00b2^l\u00a2\u000e\n\u00bak\u00f0\u001b~7\u00e4y*j\u0015\u008b9\u0002\u00cc\u00a4\u0004Q\na\u0098x\u00f5_*?\u00c7j\r\u00ac\u00de\u00ee_\u00d0\u00cf\u00010!q\u0012\u00ae\u00d2\u00d6\u00d3\u00cb\u00a73\u00a6\u0006\u0080\u00eb\u008f\u00db\u009f+>\u00e2\u00ed+#\u00a3/\u00f1\u00b3\u00bb\u001fC\u00f5\u00ab:aHL@\u00b5RC\u00af^\u009b\u00df\u008e!\u00b8#\u0007\u00ac;\u0088\u00e9\u00e4\u00d8\u00aauAS\u00f2\u0003Ch\u00e4\u00cd`;\u001d\u0010\u00c1\u008e\u00e2\u00e2\u00a7R\u00cf\u0096\u00c7\"c\u008b\u008e1\u00d2\u00a3\u000b\u00ce\u00c1\u0012/\u00cd`b\u00bf\u0091\u001a\u00dd\u0013\u00d0\u00c4\u00ae|\u00d1~\u00f4\u0009L\u00ca\u00c2\u0080\u0084\u00878\u008a`\u0003\u0089ya\u0007R\u00d8\u00f8\"\u00d8\u00b8\u00a5\u0009\u0009\u00bayC\u00aa\u00bd\u00fd\u00cd\u00d8\u0009Ct(^\u00e3\\\u00d4\u00f1\u00fd\u000f\u00ea1G\u00ffq\u00fc\u0099W|\u0091W\u00e5\u0086\u00e0\u00f3\u000b5X\u00ec\u001aM$\u00ba\u0018n\u00ady\u0012Uz\u00ff]\u00fb\u008eLN\u0083\u0094!F)\u00fa\u00b9f\u0099x\n\u00e4\u0017~_O\u00cb\u00e7\u000bA\u00a5\r\u000b\r\u0083\u001c\u00f0\u00a3\u0010\u0016\u008e\u001e\u008e\u0097\u00f0\u0001xJV\u00f8^\u00cbI\u00f4\u00dc\u007f\u00e5\u0092\u001d\u009d\u001a$\u00f1\u008c<\u00ab\u0094L1\u00a9\u00aa\u00f5\u00a98-\u00b9\u00d7x>\u00d2\u0009\u0093,\u0014\u00f7\u00d9\u009ax\u00ea\u0096\u008b;\u00f6\u0083\u00a9[(\u007fy\u0087\u00bf\u00dbcD\u00fa\u0092Y\u00e2\u001c\u00d8\u00a5\u0018\u0003\u00da`\u00f7TX\u00bd.\u00ea\u0007 Pm|1\u0001\"mL\u00ca\u00b4\u0080\u001d\u00d5\u00d7\u00d6?\u00ca\u00ae\u0012#\u00eb/\u00a7\u0005\u00ad\u00ff\u001a\u0007\u0083!;\u00f9\u0004\u0007{\u00dd\u00b6\u01b2GE\u00ba4\u00d9\u0082vZ\u00a9;\u00ecBT:g.|\u00dal\u00f5\u0083\u00be\u00ec@\u00f3[\"H@\u00f8\u00f0^2 \u0012\u0087\u00c8\u00a4\u00c0\u00b1\u008eM\u00cb\u00c6\u00fd`\u0082k\u0081\u00aa\u00bd\u00fb\u00e8%\u00fb\\;G\u0010\u009b\u00d8x)krP\u0097\u00977L\u0097\u00baMA\u00c2\u00b9\u00ae\u00a4\u00c0\u008d\u00c1:\u00fd)\u00c5\u008dxM\u009b\u00b8\u00cdf\u008asG\u0005yV\u00a6\u00c7\u0089:[\u008e\u00e52\u00db\u001b\u00a3\u00c6\u00c4I7\u00f0\u0013\u0099\u0015Z\u00bfE\u0017\u00c71\u0017\u00f1Ao\u00c0U\u008b-\u00f2\u0002\u00dbq\u00c3\u0018\u00f8\u008b\u0004\u00f1\u008a\u008f\u001a\n[\u0000\u0001U\u009a\u0010\u007fe\u00ad2\u00df\u00df\u00a2R\u008b\u00dd\u00f1'\u0086^F^'\u009b\u008f\u00cbKU\u00e7\u00d7\u00b61\r)\u00ebLM\u0086\u00c9\u00c6\u0009e@x\u000e0\u0098\u00b5\u0016z\u00de5Rh\u00f6\u001d\u00bbJ\u001b\u0009p\u007f\u0004.m\u000e \u00bd/\u000b\u0082\u0099\u00d5\u00df%\u00f2\u00d0\u00da\u0091\u00e3[\u00c46\u0008`|\u0003M\u0013/E\u00bep#\u00aa\u0007\u00d5L%\u00df\u0013\u00b39I\u00b3!b\u00bd%\u000f\u00f9k\u0081T$\u00a5\u009e\u0019\u00c3F\u0082\u00b9c\u0088zz\u00de\u00b9R:\u0017\u0085\u00db\u0002\u00a5\u008e\u00be\u00dc\u000b\u00b9\u00ce\u00ac\u00bcR\u00a5q\u0098`@\u0084G\u008eGZkw\u0090\u0017\u00aaX\u009e\u00d0\u00ea\u00f3Wm\u0093\u00bd\u0017S\u0080\u0086\u00cb\u00cd\u00f7_\u0006\u00af\u000c\u0082\u00f2\u008aU\\\u00e96\u00faG\u00a8\u00e7u\u00d0\"\u00bf\u00a4\u00dc_$q\u00e3s\u00a2\u00a7K\u0010\u00a7mp\u0015$\u00d3\u00bdn\u0098\u00db\u00df\u00d6\u009c\u0013X\u00efs\u00b2m\u00e5*\u00eb\u00f7\u00ad\u00dc\u00d9*\u00ed\u001a\u00b3\u00a9=>s{\u0084\u00b8(\u00ad\u00cem\u00e0$\u0017\u00b5\u008f\u00f3U6\u0091\u00e6\u00ad\u00b6\u00dd7\u00fd\u008a\u00d6\u000e\u00d1\"t\u0017\u0006\u00ce\u00f4BP\u00caU3\u00ff\u00dcZ\u00b9\u00c9\u00ad\u00dc\u000bJ\u0018\u00d5Z1\u000ea\u00c5y\u00aa+`^\u0098\u00c8aSP\u001b\u00fc\u0006\u0011kh|\u00dd\u00e8\u0007R\u008c\u00deEY:\u009c\r7\u0019\u00abhZ\u0005m\u00adL\u0097c\u00c8\u0005\nO\u00e8)\u0000r\u00ceu\u00e5\u00d1\n\u0016G\u00df\u00919X\u00e2\u00e4\u000c\u00f7;Y\u0011KvBQ\u00feu\u0097,r\u00af\u0003\u00d3P\u00c5\u0004\u0003\u00e4P\u008e\u0005\u00d8\u00fb\u00dbb,\u0008q\u0010\u00bc\u00bfHW\u000b\u00f5\r\u00ecR\u00ed\u0093\u0098\u00e4\u000e\u00d4\u0011,}\u00d1\u008e\u0007/0w\u00bb1\u00d7$\u000cD\\j6\u00cd\u00e6\u00b7\u00be`\u0013\u0017-\u0009\u00deK\u008e{\u00d5Z\u0081\u00df3%\u00e3\u0009!\u00f9\u0081\u008f\u00a1^\u00edMt\u008e<fY\u00a5\u00ba\u00a5\u009f\u00f5\u00ad\u00c7{\u00a4\u001dH\u00f8\u00f3l\u0019\u00d0\u00fb\u00bf\u00cffV\u0015\u0001A".length();
        int chunkLength = 12;
        int offset = -1;
        boolean lastSegment = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            // every character is masked with a repeating seven-value key
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 71;
                        break;
                    case 1:
                        mask = 68;
                        break;
                    case 2:
                        mask = 27;
                        break;
                    case 3:
                        mask = 121;
                        break;
                    case 4:
                        mask = 4;
                        break;
                    case 5:
                        mask = 3;
                        break;
                    default:
                        mask = 51;
                        break;
                }
                chars[pos] ^= mask;
                pos++;
            } while (pos < chars.length);
            chunks[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (lastSegment) {
                break;
            }
            lastSegment = true;
            packed = "\u00f8\u009a/A\u0016jXL\u00e9\u007f?\u00bb\u000b\u001c\u001a\u0017\u0094\u00e4\u00b7\u00b0\u00bd\u00e8F-\u0002\u001c\u00a4";
            packedLength = "\u00f8\u009a/A\u0016jXL\u00e9\u007f?\u00bb\u000b\u001c\u001a\u0017\u0094\u00e4\u00b7\u00b0\u00bd\u00e8F-\u0002\u001c\u00a4".length();
            chunkLength = 4;
            offset = -1;
        }
        encodedStrings = chunks;
        decodedCache = new String[73];
        decodedText = decodeString(-24989, -1275);
        logger = Logger.getLogger(Neo4jDiscovery.class.getName());
    }

    public Neo4jDiscovery(Driver driver, String databaseID) {
        this.driver = driver;
        this.databaseId = databaseID;
    }

    public List<String> discoverEntityTypeNames() throws GraphDiscoveryException {
        Set<String> typeNames;
        try {
            typeNames = queryEntityTypeNames();
            if(!typeNames.isEmpty()){
                removeMatchedNames(typeNames, buildTypeNamesQuery(typeNames, false));
            }
        } catch (Exception ex) {
            logger.severe(KGSExceptionUtils.loggableMessage(ex));
            throw new GraphDiscoveryException(esriGraphDriverLogCode.DISCOVERY_ERROR_FETCHING_ENTITY_NAMES);
        }
        return new ArrayList<>(typeNames);
    }

    private Set<String> queryEntityTypeNames() throws GraphDiscoveryException {
        Set<String> typeNames = new HashSet<>();
        SessionConfig config = SessionConfig.builder().withDatabase(databaseId).build();
        try (Session session = driver.session(config)) {
            String query = decodeString(-24992, 3628);
            if (logger.isLoggable(Level.FINER)) {
                logger.fine(query);
            }
            Map<String, Object> metadata = Neo4jUtils.getMetadataMap(databaseId, query);
            session.run(query, TransactionConfig.builder().withMetadata(metadata).build()).stream().forEach(
                    (Record t) -> {
                        typeNames.add(t.get(decodeString(-24985, 18596)).asString());
                    }
            );
        } catch (Exception ex) {
            logger.severe(KGSExceptionUtils.loggableMessage(ex));
            throw new GraphDiscoveryException(esriGraphDriverLogCode.DISCOVERY_ERROR_FETCHING_ENTITY_NAMES);
        }
        return typeNames;
    }
    
    private String buildTypeNamesQuery(Set<String> names, boolean relationship){
        StringBuilder cypher = new StringBuilder();
        cypher.append(decodeString(-25018, -13416));
        int sno = 0;
        for(String name : names){
            cypher.append(relationship ? decodeString(-25033, -22081) + name.replace("`", "``") + decodeString(-25003, 951) : decodeString(-24986, 26399) + name.replace("`", "``") + decodeString(-25022, -20120))
            .append(decodeString(-25006, -17800))
                    .append(decodeString(-24965, -13835))
                    .append(decodeString(-24994, -12064))
                    .append("'")
                    .append(Neo4jUtils.escapeCharacter('\'', name))
                    .append("'")
            .append(decodeString(-24977, 10110))
            .append(decodeString(-25031, 22139));
            if(sno++<names.size()-1){
                cypher.append(decodeString(-24970, 23168));
            }
        }
        cypher.append(decodeString(-25013, 5751))
                .append(decodeString(-24990, -76))
                .append(decodeString(-25031, 22139));
        
        return cypher.toString();
    }

    public List<String> discoverRelationshipTypeNames() throws GraphDiscoveryException {
        Set<String> typeNames;
        try {
            typeNames = queryRelationshipTypeNames();
            if(!typeNames.isEmpty()){
                removeMatchedNames(typeNames, buildTypeNamesQuery(typeNames, true));
            }
        } catch (Exception ex) {
            logger.severe(KGSExceptionUtils.loggableMessage(ex));
            throw new GraphDiscoveryException(esriGraphDriverLogCode.DISCOVERY_ERROR_FETCHING_REL_NAMES);
        }
        return new ArrayList<>(typeNames);
    }
    
    private void removeMatchedNames(Set<String> names, String query) {
        SessionConfig config = SessionConfig.builder().withDatabase(databaseId).build();
        try (Session session = driver.session(config)) {
            if (logger.isLoggable(Level.FINER)) {
                logger.fine(query);
            }
            Map<String, Object> metadata = Neo4jUtils.getMetadataMap(databaseId, query);
            session.run(query, TransactionConfig.builder().withMetadata(metadata).build()).stream()
                    .forEach((Record rec)-> names.remove(rec.get(decodeString(-25014, 10488)).asString()));
        }
    }

    private Set<String> queryRelationshipTypeNames() throws GraphDiscoveryException {
        Set<String> typeNames = new HashSet<>();
        SessionConfig config = SessionConfig.builder().withDatabase(databaseId).build();
        try (Session session = driver.session(config)) {
            String query = decodeString(-25012, -22275);
            if (logger.isLoggable(Level.FINER)) {
                logger.fine(query);
            }
            Map<String, Object> metadata = Neo4jUtils.getMetadataMap(databaseId, query);
            session.run(query, TransactionConfig.builder().withMetadata(metadata).build()).stream().forEach(
                    (Record t) -> {
                        typeNames.add(t.get(decodeString(-24976, -15223)).asString());
                    }
            );
        } catch (Exception ex) {
            logger.severe(KGSExceptionUtils.loggableMessage(ex));
            throw new GraphDiscoveryException(esriGraphDriverLogCode.DISCOVERY_ERROR_FETCHING_REL_NAMES);
        }
        return typeNames;
    }

    public Map<String, EndPoints> discoverRelationshipEndPoints(List<String> relTypeNames) throws GraphDiscoveryException {
        try {
            RelationshipEndPointsFetcher endPointsFetcher = new RelationshipEndPointsFetcher(driver, databaseId);
            return endPointsFetcher.fetchEndPoints(relTypeNames);
        } catch (Exception ex) {
            logger.severe(KGSExceptionUtils.loggableMessage(ex));
            throw new GraphDiscoveryException(esriGraphDriverLogCode.DISCOVER_ERROR_FETCHING_REL_END_POINTS);
        }
    }

    public Map<String, List<NativeGraphProperty>> discoverEntityGraphProperties(List<String> entTypeNames) throws GraphDiscoveryException {
        try {
            StringBuilder query = new StringBuilder();
            query.append(decodeString(-25000, -10386)).append(decodeString(-24963, 20129));
            int sno = 0;
            for (String typeName : entTypeNames) {
                query.append("'").append(Neo4jUtils.escapeCharacter('\'', typeName)).append("'");
                if (sno++ < entTypeNames.size() - 1) {
                    query.append(", ");
                }
            }
            String returnStmnt = decodeString(-25027, 10314);

            query.append(decodeString(-25015, -1225)).append(returnStmnt)
                    .append(decodeString(-25011, -28336))
                    .append(decodeString(-24987, 26624)).append(", ")
                    .append(decodeString(-24971, -5788)).append(", ")
                    .append(decodeString(-25021, -17330)).append(", ")
                    .append(decodeString(-25030, 8381))
                    .append(decodeString(-24991, -29313))
                    .append(decodeString(-24997, 6813));
            return fetchGraphProperties(query.toString(), esriGraphNamedObjectType.ENTITY);
        } catch (Exception ex) {
            logger.severe(KGSExceptionUtils.loggableMessage(ex));
            throw new GraphDiscoveryException(esriGraphDriverLogCode.DISCOVERY_ERROR_FETCHING_PROPERTY_DEFINITIONS, new Object[]{StringUtils.join(entTypeNames, ", ")});
        }
    }

    public Map<String, List<NativeGraphProperty>> discoverRelationshipGraphProperties(List<String> relTypeNames) throws GraphDiscoveryException {
        try {
            StringBuilder query = new StringBuilder();
            query.append(decodeString(-24968, -5904))
                    .append(decodeString(-24975, -2941))
                    .append(decodeString(-24979, -32755)).append(", ")
                    .append(decodeString(-25028, -23122)).append(", ")
                    .append(decodeString(-25010, 25958)).append(", ")
                    .append(decodeString(-24983, -16425))
                    .append(decodeString(-24984, 17257))
                    .append(decodeString(-24982, -25945))
                    .append(decodeString(-24969, -7889));
            int sno = 0;
            for (String relation : relTypeNames) {
                query.append(decodeString(-25002, 997)).append(Neo4jUtils.escapeCharacter('\'', relation)).append(decodeString(-24998, 3634));
                if (sno++ < relTypeNames.size() - 1) {
                    query.append(", ");
                }
            }

            query.append("]")
                    .append(decodeString(-25025, 14408))
                    .append(decodeString(-24982, -25945)).append(", ")
                    .append(decodeString(-25028, -23122)).append(", ")
                    .append(decodeString(-25010, 25958)).append(", ")
                    .append(decodeString(-24983, -16425));

            return fetchGraphProperties(query.toString(), esriGraphNamedObjectType.RELATIONSHIP);
        } catch (Exception ex) {
            logger.severe(KGSExceptionUtils.loggableMessage(ex));
            throw new GraphDiscoveryException(esriGraphDriverLogCode.DISCOVERY_ERROR_FETCHING_PROPERTY_DEFINITIONS, new Object[]{StringUtils.join(relTypeNames, ", ")});
        }
    }

    private Map<String, List<NativeGraphProperty>> fetchGraphProperties(String query, esriGraphNamedObjectType objectType) {
        Map<String, List<NativeGraphProperty>> graphProperties = new HashMap<>();
        SessionConfig config = SessionConfig.builder().withDatabase(databaseId).build();
        try (Session session = driver.session(config)) {
            if (logger.isLoggable(Level.FINER)) {
                logger.fine(query);
            }
            Map<String, Object> metadata = Neo4jUtils.getMetadataMap(databaseId, query);
            session.run(query, TransactionConfig.builder().withMetadata(metadata).build()).stream().forEach(
                    ThrowingConsumer.unchecked((Record t) -> {
                        String typeName;
                        if (objectType == esriGraphNamedObjectType.ENTITY) {
                            typeName = t.get(decodeString(-24985, 18596)).asString();
                        } else {
                            // strip the two leading and the one trailing delimiter characters
                            typeName = t.get(decodeString(-24982, -25945)).asString().substring(2);
                            typeName = typeName.substring(0, typeName.length() - 1);
                        }
                        String prop = t.get(decodeString(-25028, -23122)).asString();
                        boolean isNullable = !t.get(decodeString(-24983, -16425)).asBoolean();
                        Value propertyTypesValue = t.get(decodeString(-25010, 25958));
                        List<String> propertyTypes = propertyTypesValue.isNull() ? new ArrayList<>() : propertyTypesValue.asList(Value::asString);
                        NativeGraphProperty.Builder propertyBuilder = NativeGraphProperty.newBuilder().withName(prop).isNullable(isNullable);
                        propertyTypes.forEach((String propertyType) -> {
                            NativeDataType dataType = toNativeDataType(propertyType);
                            propertyBuilder.addDataType(dataType);
                            if (dataType == NativeDataType.GEOMETRY) {
                                propertyBuilder.withGeomInfo(pointGeometryInfo());
                            }
                        });
                        graphProperties.computeIfAbsent(typeName, k -> new ArrayList<>()).add(propertyBuilder.build());
                    }));
        } catch (Exception ex) {
            logger.severe(KGSExceptionUtils.loggableMessage(ex));
            throw ex;
        }
        return graphProperties;
    }

    private NativeDataType toNativeDataType(String propertyType) {
        int typeIndex = -1;
        switch (propertyType.hashCode()) {
            case -1927368268:
                if (propertyType.equals(decodeString(-24974, 30171))) {
                    typeIndex = 9;
                }
                break;
            case -1808118735:
                if (propertyType.equals(decodeString(-24980, 19949))) {
                    typeIndex = 0;
                }
                break;
            case -1783493794:
                if (propertyType.equals(decodeString(-24996, 20528))) {
                    typeIndex = 16;
                }
                break;
            case -1062993207:
                if (propertyType.equals(decodeString(-25020, 23536))) {
                    typeIndex = 21;
                }
                break;
            case -901856463:
                if (propertyType.equals(decodeString(-24961, -5364))) {
                    typeIndex = 11;
                }
                break;
            case 2122702:
                if (propertyType.equals(decodeString(-24999, -6390))) {
                    typeIndex = 6;
                }
                break;
            case 2374300:
                if (propertyType.equals(decodeString(-24995, -26033))) {
                    typeIndex = 1;
                }
                break;
            case 2606829:
                if (propertyType.equals(decodeString(-24993, -14682))) {
                    typeIndex = 7;
                }
                break;
            case 22374632:
                if (propertyType.equals(decodeString(-25007, -10856))) {
                    typeIndex = 14;
                }
                break;
            case 77292912:
                if (propertyType.equals(decodeString(-25024, 11307))) {
                    typeIndex = 10;
                }
                break;
            case 129772712:
                if (propertyType.equals(decodeString(-24978, -29132))) {
                    typeIndex = 13;
                }
                break;
            case 798759096:
                if (propertyType.equals(decodeString(-25029, 4486))) {
                    typeIndex = 8;
                }
                break;
            case 911851781:
                if (propertyType.equals(decodeString(-25019, -2301))) {
                    typeIndex = 20;
                }
                break;
            case 1153828870:
                if (propertyType.equals(decodeString(-24962, -5972))) {
                    typeIndex = 4;
                }
                break;
            case 1677204609:
                if (propertyType.equals(decodeString(-25016, 22483))) {
                    typeIndex = 19;
                }
                break;
            case 1727352619:
                if (propertyType.equals(decodeString(-25001, -13525))) {
                    typeIndex = 15;
                }
                break;
            case 1729365000:
                if (propertyType.equals(decodeString(-24981, 26861))) {
                    typeIndex = 3;
                }
                break;
            case 1857393595:
                if (propertyType.equals(decodeString(-24988, -17957))) {
                    typeIndex = 5;
                }
                break;
            case 2012874604:
                if (propertyType.equals(decodeString(-25005, -1295))) {
                    typeIndex = 18;
                }
                break;
            case 2052876273:
                if (propertyType.equals(decodeString(-25017, 27710))) {
                    typeIndex = 2;
                }
                break;
            case 2076544499:
                if (propertyType.equals(decodeString(-25008, -3843))) {
                    typeIndex = 17;
                }
                break;
            case 2104330525:
                if (propertyType.equals(decodeString(-25004, 20673))) {
                    typeIndex = 12;
                }
                break;
            default:
                break;
        }
        switch (typeIndex) {
            case 0:
                return NativeDataType.STRING;
            case 1:
                return NativeDataType.LONG;
            case 2:
                return NativeDataType.DOUBLE;
            case 3:
                return NativeDataType.BOOL;
            case 4:
                return NativeDataType.DATE;
            case 5:
            case 6:
                return NativeDataType.TIMESTAMP;
            case 7:
            case 8:
            case 9:
                return NativeDataType.TEMPORAL;
            case 10:
                return NativeDataType.GEOMETRY;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                return NativeDataType.ARRAY;
            default:
                return NativeDataType.UNKNOWN;
        }
    }

    private GeometryInfo pointGeometryInfo() {
        return new GeometryInfo(esriPrimitiveGeometryType.esriGeometryPoint, false, false);
    }

    public List<NativeSearchIndex> discoverSearchIndexes() throws GraphDiscoveryException {
        List<NativeSearchIndex> searchIndexes = new ArrayList<>();
        SessionConfig config = SessionConfig.builder().withDatabase(databaseId).build();
        try (Session session = driver.session(config)) {
            String columns = decodeString(-24972, -12218);
            String query = decodeString(-24967, -98) + columns + decodeString(-25025, 14408) + columns;
            if (logger.isLoggable(Level.FINER)) {
                logger.fine(query);
            }
            Map<String, Object> metadata = Neo4jUtils.getMetadataMap(databaseId, query);
            session.run(query, TransactionConfig.builder().withMetadata(metadata).build()).stream().forEach(
                    ThrowingConsumer.unchecked((Record t) -> {
                        String indexName = t.get(decodeString(-24973, 29213)).asString();
                        String type = t.get(decodeString(-24966, -844)).asString();
                        Value labelsValue = t.get(decodeString(-25026, -4546));
                        List<String> labels = labelsValue.isNull() ? new ArrayList<>() : labelsValue.asList(Values.ofString());
                        Value propertiesValue = t.get(decodeString(-25009, 1977));
                        List<String> props = propertiesValue.isNull() ? new ArrayList<>() : propertiesValue.asList(Values.ofString());
                        esriNamedTypeCategory typeCategory = toNamedTypeCategory(type);
                        esriGraphNamedObjectType namedObjectType = toNamedObjectType(type);
                        SearchIndex.Builder searchIndexBuilder = SearchIndex.newBuilder().withSupportedTypeCategory(typeCategory).withName(indexName);
                        for (String label : labels) {
                            for (String property : props) {
                                searchIndexBuilder.addSearchProperty(label, namedObjectType, property);
                            }
                        }
                        NativeSearchIndex searchIndex = new NativeSearchIndex(searchIndexBuilder.build());
                        searchIndexes.add(searchIndex);
                    }));
        } catch (Exception ex) {
            logger.severe(KGSExceptionUtils.loggableMessage(ex));
            throw new GraphDiscoveryException(esriGraphDriverLogCode.DISCOVERY_ERROR_FETCHING_SEARCH_INDEXES);
        }
        return searchIndexes;
    }

    private esriNamedTypeCategory toNamedTypeCategory(String type) {
        if (type.equalsIgnoreCase(decodeString(-25032, 31707))) {
            return esriNamedTypeCategory.ENTITY;
        } else {
            //relationship
            return esriNamedTypeCategory.RELATIONSHIP;
        }
    }

    private esriGraphNamedObjectType toNamedObjectType(String type) {
        if (type.equalsIgnoreCase(decodeString(-25023, 31638))) {
            return esriGraphNamedObjectType.ENTITY;
        } else {
            //relationship
            return esriGraphNamedObjectType.RELATIONSHIP;
        }
    }

    public boolean validateMultiLabelExistence() throws GraphDiscoveryException {
        SessionConfig config = SessionConfig.builder().withDatabase(databaseId).build();
        try (Session session = driver.session(config)) {
            String query = decodeString(-24964, 25007);
            if (logger.isLoggable(Level.FINER)) {
                logger.fine(query);
            }
            Map<String, Object> metadata = Neo4jUtils.getMetadataMap(databaseId, query);
            return session.run(query, TransactionConfig.builder().withMetadata(metadata).build()).stream().findAny().isPresent();
        } catch (Exception ex) {
            logger.severe(KGSExceptionUtils.loggableMessage(ex));
            throw new GraphDiscoveryException(esriGraphDriverLogCode.DISCOVERY_ERROR_EXECUTING, ex);
        }
    }

    private static String decodeString(int id, int seed) {
        int index = (id ^ 0xffff9e7f) & 0xffff;
        if (decodedCache[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int key;
            // the first character selects the starting key
            switch (chars[0] & 0xff) {
                case 0:
                    key = 218;
                    break;
                case 1:
                    key = 145;
                    break;
                case 2:
                    key = 52;
                    break;
                case 3:
                    key = 59;
                    break;
                case 4:
                    key = 161;
                    break;
                case 5:
                    key = 63;
                    break;
                case 6:
                    key = 85;
                    break;
                case 7:
                    key = 235;
                    break;
                case 8:
                    key = 152;
                    break;
                case 9:
                    key = 240;
                    break;
                case 10:
                    key = 114;
                    break;
                case 11:
                    key = 220;
                    break;
                case 12:
                    key = 99;
                    break;
                case 13:
                    key = 37;
                    break;
                case 14:
                    key = 95;
                    break;
                case 15:
                    key = 229;
                    break;
                case 16:
                    key = 46;
                    break;
                case 17:
                    key = 171;
                    break;
                case 18:
                    key = 159;
                    break;
                case 19:
                    key = 51;
                    break;
                case 20:
                    key = 78;
                    break;
                case 21:
                    key = 66;
                    break;
                case 22:
                    key = 184;
                    break;
                case 23:
                    key = 13;
                    break;
                case 24:
                    key = 47;
                    break;
                case 25:
                    key = 56;
                    break;
                case 26:
                    key = 90;
                    break;
                case 27:
                    key = 178;
                    break;
                case 28:
                    key = 147;
                    break;
                case 29:
                    key = 65;
                    break;
                case 30:
                    key = 154;
                    break;
                case 31:
                    key = 97;
                    break;
                case 32:
                    key = 141;
                    break;
                case 33:
                    key = 187;
                    break;
                case 34:
                    key = 96;
                    break;
                case 35:
                    key = 36;
                    break;
                case 36:
                    key = 243;
                    break;
                case 37:
                    key = 74;
                    break;
                case 38:
                    key = 105;
                    break;
                case 39:
                    key = 172;
                    break;
                case 40:
                    key = 82;
                    break;
                case 41:
                    key = 110;
                    break;
                case 42:
                    key = 143;
                    break;
                case 43:
                    key = 117;
                    break;
                case 44:
                    key = 113;
                    break;
                case 45:
                    key = 93;
                    break;
                case 46:
                    key = 38;
                    break;
                case 47:
                    key = 156;
                    break;
                case 48:
                    key = 25;
                    break;
                case 49:
                    key = 106;
                    break;
                case 50:
                    key = 132;
                    break;
                case 51:
                    key = 242;
                    break;
                case 52:
                    key = 32;
                    break;
                case 53:
                    key = 123;
                    break;
                case 54:
                    key = 50;
                    break;
                case 55:
                    key = 27;
                    break;
                case 56:
                    key = 80;
                    break;
                case 57:
                    key = 83;
                    break;
                case 58:
                    key = 219;
                    break;
                case 59:
                    key = 55;
                    break;
                case 60:
                    key = 199;
                    break;
                case 61:
                    key = 28;
                    break;
                case 62:
                    key = 134;
                    break;
                case 63:
                    key = 49;
                    break;
                case 64:
                    key = 202;
                    break;
                case 65:
                    key = 79;
                    break;
                case 66:
                    key = 246;
                    break;
                case 67:
                    key = 139;
                    break;
                case 68:
                    key = 140;
                    break;
                case 69:
                    key = 180;
                    break;
                case 70:
                    key = 120;
                    break;
                case 71:
                    key = 21;
                    break;
                case 72:
                    key = 162;
                    break;
                case 73:
                    key = 89;
                    break;
                case 74:
                    key = 212;
                    break;
                case 75:
                    key = 158;
                    break;
                case 76:
                    key = 42;
                    break;
                case 77:
                    key = 60;
                    break;
                case 78:
                    key = 191;
                    break;
                case 79:
                    key = 232;
                    break;
                case 80:
                    key = 182;
                    break;
                case 81:
                    key = 250;
                    break;
                case 82:
                    key = 26;
                    break;
                case 83:
                    key = 12;
                    break;
                case 84:
                    key = 64;
                    break;
                case 85:
                    key = 228;
                    break;
                case 86:
                    key = 44;
                    break;
                case 87:
                    key = 192;
                    break;
                case 88:
                    key = 3;
                    break;
                case 89:
                    key = 31;
                    break;
                case 90:
                    key = 203;
                    break;
                case 91:
                    key = 101;
                    break;
                case 92:
                    key = 183;
                    break;
                case 93:
                    key = 84;
                    break;
                case 94:
                    key = 231;
                    break;
                case 95:
                    key = 153;
                    break;
                case 96:
                    key = 189;
                    break;
                case 97:
                    key = 53;
                    break;
                case 98:
                    key = 224;
                    break;
                case 99:
                    key = 150;
                    break;
                case 100:
                    key = 128;
                    break;
                case 101:
                    key = 170;
                    break;
                case 102:
                    key = 61;
                    break;
                case 103:
                    key = 222;
                    break;
                case 104:
                    key = 2;
                    break;
                case 105:
                    key = 208;
                    break;
                case 106:
                    key = 148;
                    break;
                case 107:
                    key = 221;
                    break;
                case 108:
                    key = 253;
                    break;
                case 109:
                    key = 81;
                    break;
                case 110:
                    key = 23;
                    break;
                case 111:
                    key = 19;
                    break;
                case 112:
                    key = 207;
                    break;
                case 113:
                    key = 127;
                    break;
                case 114:
                    key = 98;
                    break;
                case 115:
                    key = 58;
                    break;
                case 116:
                    key = 118;
                    break;
                case 117:
                    key = 236;
                    break;
                case 118:
                    key = 8;
                    break;
                case 119:
                    key = 76;
                    break;
                case 120:
                    key = 216;
                    break;
                case 121:
                    key = 136;
                    break;
                case 122:
                    key = 247;
                    break;
                case 123:
                    key = 227;
                    break;
                case 124:
                    key = 87;
                    break;
                case 125:
                    key = 70;
                    break;
                case 126:
                    key = 91;
                    break;
                case 127:
                    key = 10;
                    break;
                case 128:
                    key = 193;
                    break;
                case 129:
                    key = 137;
                    break;
                case 130:
                    key = 204;
                    break;
                case 131:
                    key = 142;
                    break;
                case 132:
                    key = 40;
                    break;
                case 133:
                    key = 146;
                    break;
                case 134:
                    key = 223;
                    break;
                case 135:
                    key = 210;
                    break;
                case 136:
                    key = 130;
                    break;
                case 137:
                    key = 188;
                    break;
                case 138:
                    key = 200;
                    break;
                case 139:
                    key = 71;
                    break;
                case 140:
                    key = 169;
                    break;
                case 141:
                    key = 155;
                    break;
                case 142:
                    key = 194;
                    break;
                case 143:
                    key = 30;
                    break;
                case 144:
                    key = 233;
                    break;
                case 145:
                    key = 168;
                    break;
                case 146:
                    key = 45;
                    break;
                case 147:
                    key = 94;
                    break;
                case 148:
                    key = 116;
                    break;
                case 149:
                    key = 68;
                    break;
                case 150:
                    key = 43;
                    break;
                case 151:
                    key = 0;
                    break;
                case 152:
                    key = 206;
                    break;
                case 153:
                    key = 177;
                    break;
                case 154:
                    key = 4;
                    break;
                case 155:
                    key = 24;
                    break;
                case 156:
                    key = 100;
                    break;
                case 157:
                    key = 226;
                    break;
                case 158:
                    key = 73;
                    break;
                case 159:
                    key = 92;
                    break;
                case 160:
                    key = 11;
                    break;
                case 161:
                    key = 124;
                    break;
                case 162:
                    key = 205;
                    break;
                case 163:
                    key = 230;
                    break;
                case 164:
                    key = 244;
                    break;
                case 165:
                    key = 133;
                    break;
                case 166:
                    key = 103;
                    break;
                case 167:
                    key = 166;
                    break;
                case 168:
                    key = 29;
                    break;
                case 169:
                    key = 67;
                    break;
                case 170:
                    key = 237;
                    break;
                case 171:
                    key = 119;
                    break;
                case 172:
                    key = 122;
                    break;
                case 173:
                    key = 126;
                    break;
                case 174:
                    key = 35;
                    break;
                case 175:
                    key = 217;
                    break;
                case 176:
                    key = 185;
                    break;
                case 177:
                    key = 164;
                    break;
                case 178:
                    key = 125;
                    break;
                case 179:
                    key = 151;
                    break;
                case 180:
                    key = 179;
                    break;
                case 181:
                    key = 54;
                    break;
                case 182:
                    key = 196;
                    break;
                case 183:
                    key = 190;
                    break;
                case 184:
                    key = 41;
                    break;
                case 185:
                    key = 167;
                    break;
                case 186:
                    key = 111;
                    break;
                case 187:
                    key = 88;
                    break;
                case 188:
                    key = 160;
                    break;
                case 189:
                    key = 115;
                    break;
                case 190:
                    key = 9;
                    break;
                case 191:
                    key = 234;
                    break;
                case 192:
                    key = 33;
                    break;
                case 193:
                    key = 215;
                    break;
                case 194:
                    key = 72;
                    break;
                case 195:
                    key = 14;
                    break;
                case 196:
                    key = 176;
                    break;
                case 197:
                    key = 69;
                    break;
                case 198:
                    key = 211;
                    break;
                case 199:
                    key = 149;
                    break;
                case 200:
                    key = 254;
                    break;
                case 201:
                    key = 18;
                    break;
                case 202:
                    key = 121;
                    break;
                case 203:
                    key = 104;
                    break;
                case 204:
                    key = 22;
                    break;
                case 205:
                    key = 175;
                    break;
                case 206:
                    key = 252;
                    break;
                case 207:
                    key = 197;
                    break;
                case 208:
                    key = 16;
                    break;
                case 209:
                    key = 251;
                    break;
                case 210:
                    key = 17;
                    break;
                case 211:
                    key = 108;
                    break;
                case 212:
                    key = 62;
                    break;
                case 213:
                    key = 135;
                    break;
                case 214:
                    key = 214;
                    break;
                case 215:
                    key = 86;
                    break;
                case 216:
                    key = 186;
                    break;
                case 217:
                    key = 109;
                    break;
                case 218:
                    key = 20;
                    break;
                case 219:
                    key = 57;
                    break;
                case 220:
                    key = 195;
                    break;
                case 221:
                    key = 245;
                    break;
                case 222:
                    key = 75;
                    break;
                case 223:
                    key = 48;
                    break;
                case 224:
                    key = 138;
                    break;
                case 225:
                    key = 255;
                    break;
                case 226:
                    key = 201;
                    break;
                case 227:
                    key = 144;
                    break;
                case 228:
                    key = 107;
                    break;
                case 229:
                    key = 131;
                    break;
                case 230:
                    key = 6;
                    break;
                case 231:
                    key = 77;
                    break;
                case 232:
                    key = 15;
                    break;
                case 233:
                    key = 249;
                    break;
                case 234:
                    key = 102;
                    break;
                case 235:
                    key = 181;
                    break;
                case 236:
                    key = 157;
                    break;
                case 237:
                    key = 225;
                    break;
                case 238:
                    key = 173;
                    break;
                case 239:
                    key = 112;
                    break;
                case 240:
                    key = 39;
                    break;
                case 241:
                    key = 165;
                    break;
                case 242:
                    key = 174;
                    break;
                case 243:
                    key = 163;
                    break;
                case 244:
                    key = 34;
                    break;
                case 245:
                    key = 7;
                    break;
                case 246:
                    key = 248;
                    break;
                case 247:
                    key = 239;
                    break;
                case 248:
                    key = 5;
                    break;
                case 249:
                    key = 238;
                    break;
                case 250:
                    key = 1;
                    break;
                case 251:
                    key = 198;
                    break;
                case 252:
                    key = 209;
                    break;
                case 253:
                    key = 213;
                    break;
                case 254:
                    key = 241;
                    break;
                default:
                    key = 129;
                    break;
            }
            int evenKey = (seed & 0xff) - key;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((seed & 0xffff) >>> 8) - key;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                if (pos % 2 == 0) {
                    chars[pos] ^= evenKey;
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] ^= oddKey;
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            decodedCache[index] = new String(chars).intern();
        }
        return decodedCache[index];
    }

}
