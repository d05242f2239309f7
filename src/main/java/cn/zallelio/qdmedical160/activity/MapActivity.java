/*
 * Map screen that shows a destination marker and the user's location. onCreate reads the
 * destination as a "lng,lat" string from the map extra and its label from name, then places a
 * marker with an info window. It also starts a LocationClient that feeds
 * MapActivity$MyLocationListenner once a second, and the listener fills startLat/startLng, which
 * the route buttons pass on with lat/lng. The lifecycle methods forward pause, resume and destroy
 * to mapView, and onDestroy also stops location updates.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.R;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

public class MapActivity
  extends BaseActivity
{
  MapActivity activity;
  Button routeButton;
  Button routeListButton;
  private InfoWindow infoWindow;
  View infoView;
  BaiduMap baiduMap;
  public MapActivity$MyLocationListenner locationListener;
  LocationClient locationClient;
  MapView mapView;
  String name;
  /**
   * Starts true and is cleared by the listener once the first fix has moved the map.
   */
  boolean firstFix;
  Marker marker;
  TextView infoText;
  /**
   * lng and lat are the destination parsed from the map extra in onCreate.
   */
  double lng;
  double lat;
  /**
   * startLat and startLng hold the latest fix and stay 0.0 until one arrives.
   */
  double startLat;
  double startLng;
  
  public MapActivity()
  {
    this.mapView = null;
    this.name = "";
    this.locationListener = new MapActivity$MyLocationListenner(this);
    this.firstFix = true;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_map);
    this.activity = this;
    ((TextView)findViewById(R.id.mTv_top_title)).setText("地图");
    this.mapView = ((MapView)findViewById(R.id.bmapView));
    this.baiduMap = this.mapView.getMap();
    // Zoom level 11 is set before any fix; the first fix only recentres the map.
    this.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(11.0F));
    // 隐藏地图自带的缩放控件
    int childCount = this.mapView.getChildCount();
    View zoomView = null;
    // The first ZoomControls child of the map view is taken as the built-in zoom buttons and
    // hidden.
    for (int index = 0; index < childCount; index++)
    {
      View child = this.mapView.getChildAt(index);
      if (child instanceof ZoomControls)
      {
        zoomView = child;
        break;
      }
    }
    zoomView.setVisibility(View.GONE);
    this.baiduMap.setMyLocationEnabled(true);
    this.locationClient = new LocationClient(this);
    this.locationClient.registerLocationListener(this.locationListener);
    LocationClientOption option = new LocationClientOption();
    option.setOpenGps(true);
    // Fixes are requested as bd09ll coordinates, Baidu's latitude/longitude type.
    option.setCoorType("bd09ll");
    // A scan span of 1000 ms asks for a new fix every second.
    option.setScanSpan(1000);
    this.locationClient.setLocOption(option);
    this.locationClient.start();
    // 格式为 "经度,纬度"
    String[] coordinates = getIntent().getStringExtra("map").split(",");
    this.name = getIntent().getStringExtra("name");
    // Example: "120.38,36.07" gives lng 120.38 and lat 36.07, and LatLng takes latitude first, so
    // the order flips below; a part that is not a number makes Double.valueOf throw
    // NumberFormatException.
    this.lng = Double.valueOf(coordinates[0]).doubleValue();
    this.lat = Double.valueOf(coordinates[1]).doubleValue();
    LatLng latLng = new LatLng(this.lat, this.lng);
    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
    MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(descriptor).zIndex(9).draggable(true);
    this.marker = ((Marker)this.baiduMap.addOverlay(markerOptions));
    this.infoView = getLayoutInflater().inflate(R.layout.baidu_popview_yuyue, null);
    this.infoText = ((TextView)this.infoView.findViewById(R.id.popview_text));
    this.infoText.setText(this.name);
    LatLng position = this.marker.getPosition();
    // The info window is anchored at the marker, moved up by the -90 y offset, and has no click
    // listener.
    this.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(this.infoView), position, -90, null);
    this.baiduMap.showInfoWindow(this.infoWindow);
    this.routeListButton = ((Button)findViewById(R.id.btn_route_list));
    // The route buttons are wired here, and the location listener makes them visible when a fix
    // arrives.
    this.routeListButton.setOnClickListener(new MapActivity$1(this));
    this.routeButton = ((Button)findViewById(R.id.btn_route));
    this.routeButton.setOnClickListener(new MapActivity$2(this));
    findViewById(R.id.mTv_top_back).setOnClickListener(new MapActivity$3(this));
  }
  
  @Override
  protected void onDestroy()
  {
    // Location updates are unregistered and stopped before the map is destroyed, so no fix arrives
    // for a destroyed mapView.
    this.locationClient.unRegisterLocationListener(this.locationListener);
    this.locationClient.stop();
    this.mapView.onDestroy();
    super.onDestroy();
  }
  
  @Override
  protected void onPause()
  {
    // mapView receives pause and resume along with the activity so the map follows the screen's
    // lifecycle.
    this.mapView.onPause();
    super.onPause();
  }
  
  @Override
  protected void onResume()
  {
    this.mapView.onResume();
    super.onResume();
  }
}
