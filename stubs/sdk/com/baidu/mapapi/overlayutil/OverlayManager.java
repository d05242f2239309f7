// Stand-in for the Baidu map overlay helper OverlayManager: adds a set of overlays to a BaiduMap.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
	BaiduMap baiduMap;
	final List<Overlay> overlays = new ArrayList<Overlay>();

	public OverlayManager(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	public abstract List<OverlayOptions> getOverlayOptions();

	public final void addToMap() {
		for (OverlayOptions options : getOverlayOptions())
			overlays.add(baiduMap.addOverlay(options));
	}

	public final void removeFromMap() {
		overlays.clear();
	}

	/** The plain map view has no span to fit; the map is centred on the first marker. */
	public void zoomToSpan() {
		if (!overlays.isEmpty() && overlays.get(0) instanceof Marker)
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(((Marker) overlays.get(0)).getPosition()));
	}
}
