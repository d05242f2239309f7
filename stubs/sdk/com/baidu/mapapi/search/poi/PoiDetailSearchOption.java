// Stand-in for the Baidu search SDK's PoiDetailSearchOption.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
	public String poiUid;

	public PoiDetailSearchOption poiUid(String uid) {
		this.poiUid = uid;
		return this;
	}
}
