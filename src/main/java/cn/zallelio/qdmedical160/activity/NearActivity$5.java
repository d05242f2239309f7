/*
 * Click handler wired to btn_tingchechang in NearActivity that runs a nearby keyword search around
 * the last located position.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import com.baidu.mapapi.search.poi.PoiNearbySearchOption;

class NearActivity$5
    implements View.OnClickListener
{

    NearActivity$5(NearActivity nearactivity)
    {
        activity = nearactivity;
    }

    @Override
    public void onClick(View view)
    {
        // Uses the same page 0, capacity 10 and radius 5000 as the sibling buttons; results are
        // drawn by NearActivity.onGetPoiResult.
        activity.poiSearch.searchNearby((new PoiNearbySearchOption()).keyword("\u505C\u8F66\u573A").pageCapacity(10).radius(5000).pageNum(0).location(activity.currentLatLng));
    }

    final NearActivity activity;
}
