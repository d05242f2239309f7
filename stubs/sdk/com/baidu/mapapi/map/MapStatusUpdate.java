// Stand-in for the Baidu map SDK's MapStatusUpdate (a change of centre or zoom).
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
	MapStatusUpdate() {
	}
}
