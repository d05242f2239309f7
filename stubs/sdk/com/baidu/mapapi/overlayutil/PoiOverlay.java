// Stand-in for the Baidu map overlay helper PoiOverlay: one marker per place of a POI answer.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay extends OverlayManager {
	private PoiResult poiResult;

	public PoiOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(PoiResult result) {
		poiResult = result;
	}

	public PoiResult getPoiResult() {
		return poiResult;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (poiResult != null)
			for (PoiInfo poi : poiResult.getAllPoi())
				options.add(new MarkerOptions().position(poi.location));
		return options;
	}

	/** i is the index of the tapped place in getPoiResult().getAllPoi(). */
	public boolean onPoiClick(int i) {
		return false;
	}

}
