/*
 * Map overlay that draws the markers of a nearby search result and turns a marker tap into a
 * detail lookup for that place. NearActivity builds a new one for each successful search and feeds
 * it the result through setData.
 */
package cn.zallelio.qdmedical160.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;

class NearActivity$MyPoiOverlay extends PoiOverlay {
    final NearActivity activity;

    public NearActivity$MyPoiOverlay(NearActivity nearactivity, BaiduMap baidumap)
    {
        super(baidumap);
        activity = nearactivity;
    }

    @Override
    public boolean onPoiClick(int i)
    {
        super.onPoiClick(i);
        // i indexes the list passed in by setData; the uid then drives searchPoiDetail, whose
        // answer is shown by NearActivity.onGetPoiDetailResult.
        PoiInfo poiinfo = (PoiInfo)getPoiResult().getAllPoi().get(i);
        activity.poiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(poiinfo.uid));
        // Returning true marks the tap as handled.
        return true;
    }
}
