package com.esri.kgs.graph.driver.neo4j.editing;

import com.esri.kgs.graph.driver.editing.ApplyEditResults;
import com.esri.kgs.graph.driver.exception.GraphDataEditException;
import com.esri.kgs.graph.driver.request.ApplyEditsRequestProperties;

public final class Neo4jApplyEdits {

	private final ApplyEditsRequestProperties request;

	public Neo4jApplyEdits(ApplyEditsRequestProperties request) {
		this.request = request;
	}

	public ApplyEditResults applyEdits() throws GraphDataEditException {
		throw new UnsupportedOperationException("not done");
	}
}
