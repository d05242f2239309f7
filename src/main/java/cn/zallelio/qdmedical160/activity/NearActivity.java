/*
 * Map screen that locates the user and searches for nearby places by category. onCreate wires four
 * category buttons whose handlers call poiSearch with currentLatLng. The location listener fills
 * currentLatLng and reveals the buttons. Search answers come back to this class as the POI result
 * listener: a list result is drawn as tappable markers, and a marker tap requests details that are
 * shown in a toast. onPause, onResume and onDestroy pass the lifecycle on to the map view and stop
 * location and search.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

//周边
public class NearActivity extends BaseActivity implements OnGetPoiSearchResultListener {
	LinearLayout categoryLayout;
	PoiSearch poiSearch = null;
	MapView mapView = null;
	BaiduMap baiduMap = null;
	/**
	 * Cleared by the location listener after it centres the map on the first fix.
	 */
	boolean firstLocate = true;
	LocationClient locationClient;
	public NearActivity$MyLocationListenner myLocationListener = new NearActivity$MyLocationListenner(this);
	/**
	 * Set only by the location listener; the search handlers pass it as the search centre.
	 */
	LatLng currentLatLng;
	PreferencesHelper preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near);

		preferences = new PreferencesHelper(this);
		((TextView) findViewById(R.id.tv_title)).setText("周边");
		categoryLayout = (LinearLayout) findViewById(R.id.ll_category);
		// Each button below gets its own listener object that keeps a reference to this activity.
		findViewById(R.id.btn_return).setOnClickListener(new NearActivity$1(this));

		// 设置按钮透明度
		findViewById(R.id.btn_yiyuan).getBackground().setAlpha(220);
		findViewById(R.id.btn_yinhang).getBackground().setAlpha(220);
		findViewById(R.id.btn_tingchechang).getBackground().setAlpha(220);
		findViewById(R.id.btn_yaodian).getBackground().setAlpha(220);

		// 搜索医院
		findViewById(R.id.btn_yiyuan).setOnClickListener(new NearActivity$2(this));
		// 搜索药店
		findViewById(R.id.btn_yaodian).setOnClickListener(new NearActivity$4(this));
		// 搜索银行
		findViewById(R.id.btn_yinhang).setOnClickListener(new NearActivity$3(this));
		// 搜索停车场
		findViewById(R.id.btn_tingchechang).setOnClickListener(new NearActivity$5(this));

		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		// Start at zoom level 12 until the first fix or a search result moves the camera.
		MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(12.0f);// 设置地图大小
		baiduMap.setMapStatus(zoom);// 设置地图大小
		poiSearch = PoiSearch.newInstance();
		// Registering this activity means onGetPoiResult and onGetPoiDetailResult receive every
		// search started from the buttons or marker taps.
		poiSearch.setOnGetPoiSearchResultListener(this);

		// 定位
		baiduMap.setMyLocationEnabled(true);
		// 定位初始化
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(myLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Scan span of 1000 ms requests a fix about every second, so the listener runs repeatedly,
		// not once.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	protected void onPause() {
		// The map view is paused before the superclass call, and resumed before the superclass
		// call in onResume.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Teardown stops the search, detaches the location listener, stops location updates and
		// disables the location layer before destroying the map view.
		if (poiSearch != null)
			poiSearch.destroy();
		locationClient.unRegisterLocationListener(myLocationListener);
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		// Any error code gives a generic not-found toast. On success the place name and address
		// are shown together in a long toast.
		if (result.error != ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, result.getName() + ": " + result.getAddress(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result or RESULT_NOT_FOUND shows a toast and leaves the existing markers on the
		// map.
		if (result == null || result.error == ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		if (result.error == ERRORNO.NO_ERROR) {
			// Removes the markers of the previous search before drawing new ones.
			baiduMap.clear();
			PoiOverlay overlay = new NearActivity$MyPoiOverlay(this, baiduMap);
			// The new overlay replaces the previous marker click listener, so taps are resolved
			// against the current result's list.
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result);
			overlay.addToMap();
			// Moves and zooms the camera so that all returned markers are in view.
			overlay.zoomToSpan();
			return;
		}
		// Lists the suggested cities, each followed by a comma: for cities A and B the text
		// becomes 在A,B,找到结果. Error codes that no branch handles produce no message.
		if (result.error == ERRORNO.AMBIGUOUS_KEYWORD) {
			String strInfo = "在";
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
		}
	}
}
