// Stand-in for the Baidu map SDK's BaiduMap: takes what the app sets on the map and draws nothing.
package com.baidu.mapapi.map;

public class BaiduMap {
	public interface OnMarkerClickListener {
	}

	BaiduMap() {
	}

	public void setMapStatus(MapStatusUpdate update) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public Overlay addOverlay(OverlayOptions options) {
		return options.createOverlay();
	}

	public void showInfoWindow(InfoWindow window) {
	}

	public void clear() {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}
}
