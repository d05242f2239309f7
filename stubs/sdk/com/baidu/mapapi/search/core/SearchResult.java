// Stand-in for the Baidu search SDK's SearchResult (the error value every answer carries).
package com.baidu.mapapi.search.core;

public class SearchResult {
	public ERRORNO error;

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, AMBIGUOUS_ROURE_ADDR
	}

	public SearchResult(ERRORNO error) {
		this.error = error;
	}
}
