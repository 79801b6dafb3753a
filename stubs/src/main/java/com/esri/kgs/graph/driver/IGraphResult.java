// Stand-in for the ArcGIS Knowledge Server driver API: the records of a query or search, streamed.
package com.esri.kgs.graph.driver;

import com.esri.kgs.graph.driver.exception.GraphQueryException;
import com.esri.kgs.graph.driver.exception.GraphSearchException;

import java.util.stream.Stream;

public interface IGraphResult extends AutoCloseable {
    Stream<GraphRecord> stream() throws GraphSearchException, GraphQueryException;

    void stopStreaming();

    @Override
    void close();
}
