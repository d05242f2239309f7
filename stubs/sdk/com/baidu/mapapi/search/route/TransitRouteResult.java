// Stand-in for the Baidu search SDK's TransitRouteResult.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteResult extends SearchResult {
	private final List<TransitRouteLine> routeLines = new ArrayList<TransitRouteLine>();

	public TransitRouteResult(ERRORNO error) {
		super(error);
	}

	/**
	 * Starts empty in this stub; the SDK's result holds the routes it found.
	 */
	public List<TransitRouteLine> getRouteLines() {
		return routeLines;
	}
}
