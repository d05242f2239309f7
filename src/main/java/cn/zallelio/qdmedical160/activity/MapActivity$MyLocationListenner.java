/*
 * Location callback registered with the map screen's LocationClient. Each fix is drawn as the
 * user's location on the map, saved as the route start point, and makes both route buttons
 * visible. Only the first fix, tracked by firstFix, moves the map to the user's position.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class MapActivity$MyLocationListenner
  implements BDLocationListener
{
  final MapActivity mapActivity;

  public MapActivity$MyLocationListenner(MapActivity mapActivity)
  {
    this.mapActivity = mapActivity;
  }
  
  @Override
  public void onReceiveLocation(BDLocation location)
  {
    // Null fixes are skipped, and so are fixes that arrive while mapView is still null.
    if ((location != null) && (this.mapActivity.mapView != null))
    {
      // The direction is a constant 100 and is not read from the fix.
      MyLocationData locationData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100.0F).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
      this.mapActivity.startLat = location.getLatitude();
      this.mapActivity.startLng = location.getLongitude();
      this.mapActivity.routeListButton.setVisibility(View.VISIBLE);
      this.mapActivity.routeButton.setVisibility(View.VISIBLE);
      this.mapActivity.baiduMap.setMyLocationData(locationData);
      // 首次定位时把地图移到当前位置
      if (this.mapActivity.firstFix)
      {
        // firstFix is cleared before animating so that later fixes, one per second from the scan
        // span, only move the location dot.
        this.mapActivity.firstFix = false;
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
        this.mapActivity.baiduMap.animateMapStatus(statusUpdate);
      }
    }
  }
}
