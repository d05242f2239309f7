/*
 * Plans public-transit routes between a start and an end point passed in the intent's
 * "endGeoPoint" bundle. The search uses the Baidu map SDK and the city saved in preferences. The
 * search starts in onCreate behind a non-cancelable progress dialog. The SDK's transit callback
 * closes the dialog and fills a list with one row per route. Tapping a row opens
 * TravelRoutesActivity with the route index and the end point. The search object is released in
 * onDestroy.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 公交路线规划详细查询
 * 
 */
public class TraveRoutesListActivity extends BaseActivity implements OnGetRoutePlanResultListener{
	private ListView listView;
	
	double startLat,startLon;
	PlanNode startNode;
	PlanNode endNode;
	/**
	 * Boxed Doubles are unboxed when written back into a Bundle on a row click.
	 */
	Double endLat,endLon;
	PreferencesHelper prefs;
	ProgressDialog progressDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_routes_list);
		TextView titleTextView = (TextView) findViewById(R.id.title_txt);
		titleTextView.setText("乘车路线");
		View closeView = findViewById(R.id.finish_btn);
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		prefs = new PreferencesHelper(this);
		
		// All four coordinates come from this one bundle, so a missing "endGeoPoint" extra makes
		// the reads below fail.
		Bundle bundle=getIntent().getBundleExtra("endGeoPoint");
		endLat=bundle.getDouble("lat");
		endLon=bundle.getDouble("lon");
		
		startLat=bundle.getDouble("startlat");
		startLon=bundle.getDouble("startlon");
		startNode =PlanNode.withLocation(new LatLng(startLat,startLon)); //起始点
		endNode=PlanNode.withLocation(new LatLng(endLat,endLon)); //结束点
		
		listView = (ListView)findViewById(R.id.listview);
		//初始化请求
		searchPlan = RoutePlanSearch.newInstance(); //公交、驾车、步行导航搜索获取
		searchPlan.setOnGetRoutePlanResultListener(this);
		// The city is read from preferences under the key "city"; the search is scoped to it.
		TransitRoutePlanOption option= new TransitRoutePlanOption().from(startNode).city(prefs.getString("city")).to(endNode);
		searchPlan.transitSearch(option);
		
		progressDialog=new ProgressDialog(this,R.style.ProgressDialogTheme);
		// A non-cancelable dialog keeps the user waiting until the transit callback dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getText(R.string.login_progress_signing_in));
		progressDialog.show();
	}

	//驾车线路搜索
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult arg0) {
		
	}
	
	/**
	 * Used in onCreate before this declaration; Java fields are visible throughout the class.
	 */
	RoutePlanSearch searchPlan=null;
	List<TransitRouteLine> routeLines =null;
	private int routeCount=0;
	//公共交通搜索
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// The dialog is dismissed before any check, so it also closes on a failed or empty search.
		progressDialog.dismiss();
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this,"抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			routeLines = result.getRouteLines();
			List<Map<String, Object>> routeList = new ArrayList<Map<String, Object>>();
			routeCount=routeLines.size();
			for(int index=0;index<routeCount;index++){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("one", index+1);
				// The distance is divided by 1000; with the SDK's integer distances, 2500 shows as
				// 2 and the fraction is dropped.
				map.put("two", routeLines.get(index).getDistance()/1000);
		    	// Each row previews only the first step's instruction, followed by "...".
		    	map.put("three",routeLines.get(index).getAllStep().get(0).getInstructions()+"...");
		    	routeList.add(map);
			}
			String[] from = { "one","two","three" };
			int[] to = {R.id.routesListView1,R.id.routesListView2,R.id.routesListView3};
			SimpleAdapter adapter =new SimpleAdapter(this, routeList, R.layout.item_routes_list, from, to); 
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					Intent intent=new Intent(TraveRoutesListActivity.this,TravelRoutesActivity.class);
					intent.putExtra("type", "gongjiao"); //乘车
					// Only the row index and the end point are passed on; the start point is not.
					intent.putExtra("routeline",position);
					//结束点的百度坐标系坐标
					Bundle bundles=new Bundle();
					bundles.putDouble("lat", endLat);
					bundles.putDouble("lon", endLon);
					intent.putExtra("endGeoPoint", bundles);
					startActivity(intent); //开启新的intent
				}
			});
			
			
			
		}
	}

	@Override
	protected void onDestroy() {
		if (searchPlan != null) {
			// Destroying the search releases the SDK object, and clearing the field keeps a second
			// onDestroy from calling it again.
			searchPlan.destroy();
			searchPlan = null;
		}
		super.onDestroy();
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult arg0) {
		
	}

}
