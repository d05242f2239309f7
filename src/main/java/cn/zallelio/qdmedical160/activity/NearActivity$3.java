/*
 * Click handler wired to btn_yinhang in NearActivity that starts a nearby keyword search around
 * the last located position.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import com.baidu.mapapi.search.poi.PoiNearbySearchOption;

class NearActivity$3 implements View.OnClickListener {
    final NearActivity activity;

    NearActivity$3(NearActivity nearactivity) {
        activity = nearactivity;
    }

    @Override
    public void onClick(View view) {
        // Same paging and radius as the other category buttons; only the keyword differs. The
        // answer arrives in NearActivity.onGetPoiResult.
        activity.poiSearch.searchNearby((new PoiNearbySearchOption()).keyword("\u94F6\u884C").pageCapacity(10).radius(5000).pageNum(0).location(activity.currentLatLng));
    }
}
