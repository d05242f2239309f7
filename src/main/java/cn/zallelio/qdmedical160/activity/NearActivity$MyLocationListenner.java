/*
 * Receives repeated location fixes from NearActivity's LocationClient, about every 1000 ms because
 * of the scan span set there. Each fix updates the blue location marker and the shared
 * currentLatLng that the category search buttons read. It also reveals the category button bar,
 * and it centres the map on the user only for the first fix.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * 定位接口
 */
public class NearActivity$MyLocationListenner implements BDLocationListener {
    final NearActivity activity;

    public NearActivity$MyLocationListenner(NearActivity nearactivity)
    {
        activity = nearactivity;
    }

    @Override
    public void onReceiveLocation(BDLocation bdlocation)
    {
        // A null fix is ignored, so currentLatLng keeps its previous value, or stays null if no
        // fix has arrived yet.
        if(bdlocation != null)
        {

            // Skips the update when the map view is not available, so no map call is made on a
            // missing view.
            if(activity.mapView != null)
            {
                MyLocationData locationdata = (new MyLocationData.Builder()).accuracy(bdlocation.getRadius()).direction(100F).latitude(bdlocation.getLatitude()).longitude(bdlocation.getLongitude()).build();
                // Stored for the search buttons; every later fix overwrites it, so searches always
                // use the newest position.
                activity.currentLatLng = new LatLng(bdlocation.getLatitude(), bdlocation.getLongitude());
                activity.categoryLayout.setVisibility(View.VISIBLE);
                activity.baiduMap.setMyLocationData(locationdata);
                // firstLocate starts true in NearActivity and is cleared here, so only the first
                // fix moves the camera and later fixes leave the user's panning alone.
                if(activity.firstLocate)
                {
                    activity.firstLocate = false;
                    LatLng latlng = new LatLng(bdlocation.getLatitude(), bdlocation.getLongitude());
                    MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory.newLatLng(latlng);
                    activity.baiduMap.animateMapStatus(mapstatusupdate);
                }
            }
        }
    }
}
