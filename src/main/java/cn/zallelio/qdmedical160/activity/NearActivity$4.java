/*
 * Click handler wired to btn_yaodian in NearActivity that starts a nearby keyword search around
 * the last located position.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import com.baidu.mapapi.search.poi.PoiNearbySearchOption;

class NearActivity$4 implements View.OnClickListener {
    final NearActivity activity;

    NearActivity$4(NearActivity nearactivity) {
        activity = nearactivity;
    }

    @Override
    public void onClick(View view) {
        // Requests page 0 with 10 results within radius 5000. currentLatLng is null until the
        // location listener has received a fix.
        activity.poiSearch.searchNearby((new PoiNearbySearchOption()).keyword("\u836F\u5E97").pageCapacity(10).radius(5000).pageNum(0).location(activity.currentLatLng));
    }
}
