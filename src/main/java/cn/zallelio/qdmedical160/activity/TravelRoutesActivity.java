/*
 * Shows on the map a route from the device's current position to a destination passed in the
 * intent, either as a driving route or as one chosen transit route. onCreate reads the destination
 * and the mode, then starts the location client. Its listener, MyLocationListenner, builds start
 * and end nodes on each fix and issues a route search. Results come back to
 * onGetDrivingRouteResult or onGetTransitRouteResult, which draw an overlay and fill stepList. The
 * detail button passes stepList on to XiangQingActivity, and onDestroy stops location updates and
 * releases the search object.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine.DrivingStep;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.ArrayList;
import java.util.List;

public class TravelRoutesActivity extends BaseActivity implements OnGetRoutePlanResultListener{
	
	private String routeTitle = "";
	private int counter = 0;
	/**
	 * While false, both custom overlays return null for the start and terminal markers, so no
	 * start or end icon is supplied.
	 */
	boolean showMarkers = false;
	/**
	 * Holds the route line most recently taken from a successful driving or transit result.
	 */
	RouteLine currentRoute = null;
	PlanNode startNode;
	PlanNode endNode;
	/**
	 * Destination coordinates read once in onCreate; the listener rebuilds endNode from them on
	 * every location fix.
	 */
	Double endLat;
	Double endLon;
	PreferencesHelper preferences;
	/**
	 * Instruction text of each step of the drawn route. The detail button reads this same list
	 * object when it is clicked, so it sends the contents present at that moment.
	 */
	ArrayList<String> stepList;
	
	MapView mapView = null;  // 地图View
	BaiduMap baiduMap = null;
	// 浏览路线节点相关
	
	OverlayManager overlay = null;
	//定位相关
	LocationClient locationClient;
    public MyLocationListenner locationListener = new MyLocationListenner(this);
    /**
     * Stays true until the first fix, which is the only fix that recentres the map.
     */
    boolean firstLocation = true;
    
    /**
     * Index into the returned transit route lines, taken from the "routeline" extra with a default
     * of 0. For example, 2 selects the third line, so it must be lower than the number of lines
     * returned.
     */
    int routeIndex = 0;
    /**
     * Set from the "type" extra. A type other than "zijia" or "gongjiao" leaves both flags false,
     * and the listener then issues no search.
     */
    boolean isDriving = false;
    boolean isTransit = false;
	
	/**
	 * Labels btnTop2 and attaches its click handler. It runs after each successful result, and
	 * each call replaces the previous handler.
	 */
	private void initDetailButton(){
		TextView xiangQingBtn = (TextView)findViewById(R.id.btnTop2);
		xiangQingBtn.setText("详细 >");
		findViewById(R.id.btnTop2).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View src) {
				Intent intent = new Intent(TravelRoutesActivity.this,XiangQingActivity.class);
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("stepList",stepList);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_routes);
		preferences = new PreferencesHelper(this);
		// 初始化地图
		mapView = (MapView)findViewById(R.id.mapView);
		baiduMap = mapView.getMap();
		routeSearch = RoutePlanSearch.newInstance();
		stepList = new ArrayList<String>();
		routeSearch.setOnGetRoutePlanResultListener(this);
		Intent intent = getIntent();
		// The "endGeoPoint" bundle must be present with "lat" and "lon" values, or the getDouble
		// calls below fail on a null bundle.
		Bundle b = intent.getBundleExtra("endGeoPoint");
		
		// The "type" extra must be present, because equals is called on it directly.
		if(intent.getStringExtra("type").equals("zijia")){
			isDriving = true;
		}
		if(intent.getStringExtra("type").equals("gongjiao")){
			isTransit = true;
			routeIndex = intent.getIntExtra("routeline", 0);
		}
		endLat = b.getDouble("lat");
		endLon = b.getDouble("lon");
		// 设置地图缩放比例
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(11.0f);
		baiduMap.setMapStatus(msu);
		
		// 定位
		baiduMap.setMyLocationEnabled(true);
        // 定位初始化
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll");// 设置坐标类型
        // Asks for a fix about every 1000 ms, so the listener and the route search it triggers run
        // repeatedly until the client is stopped.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
        
		((TextView)findViewById(R.id.btnTop)).setText("路线");
		// The button is shown before any route exists, but it gets its click handler only from
		// initDetailButton.
		findViewById(R.id.btnTop2).setVisibility(View.VISIBLE);
		findViewById(R.id.btnTop1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View src) {
				finish();
			}
		});
	}
	
	@Override  
    protected void onDestroy() {
		if (locationClient != null) 
		    locationClient.stop();
		// Runs after the location client is stopped, so the listener no longer issues searches
		// against the destroyed object.
		routeSearch.destroy();
        mapView.onDestroy();  
        super.onDestroy();  
    }  
      
   @Override  
    protected void onPause() {  
       mapView.onPause();  
       super.onPause();  
    }  
      
    @Override  
    protected void onResume() {  
       mapView.onResume();  
       super.onResume();  
    }  
	
	// 准备进行步行、公交、自驾线路规划查询
    RoutePlanSearch routeSearch = null;

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
		// A null result and every error code end here with a short toast, and the method returns.
		if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
			// Driving always uses the first returned route line.
			currentRoute = drivingRouteResult.getRouteLines().get(0);
			List<DrivingStep> steps = currentRoute.getAllStep();
			// Cleared first because a new driving result arrives after each fix, which would
			// otherwise append the same steps again.
			stepList.clear();
			for(int i=0;i<steps.size();i++){
				stepList.add(steps.get(i).getInstructions());
			}
			initDetailButton();
			DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(baiduMap);
			// Each later result removes the previous overlay before drawing its own. Only the
			// first result zooms to the route's span, so repeated updates don't reset the view.
			boolean firstRoute = this.overlay == null;
			if (!firstRoute) {
				this.overlay.removeFromMap();
			}
			this.overlay = overlay;
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(drivingRouteResult.getRouteLines().get(0));
			overlay.addToMap();
			if (firstRoute) {
				overlay.zoomToSpan();
			}
		}
		
	}
	
	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
		if (transitRouteResult == null || transitRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
			// Picks the route line at routeIndex, the one the user chose before this screen.
			currentRoute = transitRouteResult.getRouteLines().get(routeIndex);
			List<TransitStep> steps = currentRoute.getAllStep();
			for(int i=0;i<steps.size();i++){
				stepList.add(steps.get(i).getInstructions());
			}
			initDetailButton();
			TransitRouteOverlay overlay = new MyTransitRouteOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			this.overlay = overlay;
			overlay.setData(transitRouteResult.getRouteLines().get(routeIndex));
			overlay.addToMap();
			overlay.zoomToSpan();
			// Stops location updates after the first drawn transit result, so no further transit
			// searches are issued. The driving path keeps updates running.
			locationClient.stop();
		}
		
	}
	
	/**
	 * Only driving and transit searches are issued here, so this callback has nothing to handle.
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
	}
	
	// 定制RouteOverly
    class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            // Reads the activity's showMarkers flag, which the transit overlay below shares.
            if (showMarkers) {
            	return BitmapDescriptorFactory.fromResource(R.drawable.icon_start);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (showMarkers) {
            	return BitmapDescriptorFactory.fromResource(R.drawable.icon_end);
            }
            return null;
        }
    }

    // 定制RouteOverly
    class MyTransitRouteOverlay extends TransitRouteOverlay {

        public MyTransitRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (showMarkers) {
            	return BitmapDescriptorFactory.fromResource(R.drawable.icon_start);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (showMarkers) {
            	return BitmapDescriptorFactory.fromResource(R.drawable.icon_end);
            }
            return null;
        }
   }
    
    //定位SDK监听函数  
	// 定位监听类
	public static class MyLocationListenner implements BDLocationListener {
		/**
		 * This nested class is static, so it reaches the map, the nodes and the flags through this
		 * explicit reference.
		 */
		final TravelRoutesActivity activity;

		public MyLocationListenner(TravelRoutesActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Ignores empty fixes and skips the update when no map view exists.
			if (location == null || activity.mapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			activity.baiduMap.setMyLocationData(locData);
			// The start node follows the latest fix; the end node is rebuilt each time from the
			// fixed destination.
			activity.startNode = PlanNode.withLocation(new LatLng(location.getLatitude(),location.getLongitude()));
			activity.endNode = PlanNode.withLocation(new LatLng(activity.endLat,activity.endLon));
			if(activity.isDriving){
				activity.routeSearch.drivingSearch(new DrivingRoutePlanOption().from(activity.startNode).to(activity.endNode));
			}
			if(activity.isTransit){
				// A transit search also needs a city, read from the preferences key "city".
				activity.routeSearch.transitSearch(new TransitRoutePlanOption().from(activity.startNode).city(activity.preferences.getString("city")).to(activity.endNode));
			}
			// Only the first fix animates the map to the user's position; later fixes just move
			// the location marker.
			if (activity.firstLocation) {
				activity.firstLocation = false;
				LatLng latLng = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLng(latLng);
				activity.baiduMap.animateMapStatus(u);
			}
		}
	}
}
