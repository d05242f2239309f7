// Stand-in for the Baidu search SDK's RouteLine (one route of a route answer).
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T> {
	private final List<T> steps = new ArrayList<T>();
	private int distance;

	public List<T> getAllStep() {
		return steps;
	}

	/** Length in metres. */
	public int getDistance() {
		return distance;
	}
}
