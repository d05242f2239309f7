// Stand-in for the Baidu map SDK's BitmapDescriptor (a marker or popup image; the plain map view draws none).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
}
