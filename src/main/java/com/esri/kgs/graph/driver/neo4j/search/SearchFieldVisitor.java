package com.esri.kgs.graph.driver.neo4j.search;

import com.esri.kgs.graph.driver.exception.GraphSearchException;
import com.esri.kgs.graph.driver.exception.ResourceMessages;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.util.Utils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.lucene.search.Query;
import org.apache.lucene.search.QueryVisitor;
import org.apache.lucene.search.RegexpQuery;

final class SearchFieldVisitor extends QueryVisitor {
	
	private final Set<String> propertyFilterFields = new HashSet<String>();
	private final Set<String> searchableFields;
	private final LuceneQueryBuilder luceneQueryBuilder;
	
	private boolean allPropertyFilters = true;
	
	public SearchFieldVisitor(Set<String> searchableFields, LuceneQueryBuilder luceneQueryBuilder) {
		this.searchableFields = searchableFields;
		this.luceneQueryBuilder = luceneQueryBuilder;
	}
	
	@Override
	public boolean acceptField(String field) {
		if(Utils.isNullOrEmpty(field)) {
			allPropertyFilters = false;
			return true;
		} else if(searchableFields.contains(field)) {
			propertyFilterFields.add(field);
			if(!SearchCypherGen.enabled)
				return true;
		}
		luceneQueryBuilder.addError(new GraphSearchException(esriGraphDriverLogCode.SEARCH_PROP_NOT_SEARCHABLE, new Object[] { field }));
		return false;
	}
	
	@Override
	public void visitLeaf(Query query) {
		super.visitLeaf(query);
		if(query instanceof RegexpQuery) {
			luceneQueryBuilder.addError(new GraphSearchException(esriGraphDriverLogCode.SEARCH_QUERY_SYNTAX_NOT_SUPPORTED, new Object[] { ResourceMessages.getString(syntaxNotSupportedMessageKey) }));
		}
	}
	
	public boolean hasAllPropertyFilters() {
		return allPropertyFilters;
	}
	
	public Set<String> getPropertyFilterFields() {
		return Collections.unmodifiableSet(propertyFilterFields);
	}
	
	public String getLuceneQuery() throws GraphSearchException {
		return luceneQueryBuilder.build(this);
	}
	
	private static final String syntaxNotSupportedMessageKey;
	static {
		// the key is stored XOR-encoded with a repeating 7-value key
		char[] tmp = "vaD<\u000b6BwaB+\u0010!SjpZ=\u001d.MjvQ+\u000c".toCharArray();
		for(int x = 0; x < tmp.length; x++) {
			int b = ((int) tmp[x]);
			switch(x % 7) {
				case 0: b^= 37; break;
				case 1: b^= 36; break;
				case 2: b^= 5; break;
				case 3: b^= 110; break;
				case 4: b^= 72; break;
				case 5: b^= 126; break;
				default: b^= 29; break;
			}
			tmp[x] = (char) b;
		}
		syntaxNotSupportedMessageKey = new String(tmp).intern();
	}
	
}
