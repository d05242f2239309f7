/*
 * Click handler wired to btn_yiyuan in NearActivity that starts a nearby keyword search around the
 * user's last located position.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import com.baidu.mapapi.search.poi.PoiNearbySearchOption;

class NearActivity$2 implements View.OnClickListener {
    final NearActivity activity;

    NearActivity$2(NearActivity nearactivity) {
        activity = nearactivity;
    }

    @Override
    public void onClick(View view) {
        // Asks for page 0 with up to 10 results within radius 5000; results come back through
        // NearActivity.onGetPoiResult.
        activity.poiSearch.searchNearby((new PoiNearbySearchOption()).keyword("\u533B\u9662").pageCapacity(10).radius(5000).pageNum(0).location(activity.currentLatLng));
    }
}
