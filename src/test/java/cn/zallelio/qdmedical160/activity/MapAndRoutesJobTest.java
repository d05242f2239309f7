/*
 * Tests the hospital map, the route screens and the nearby search with the Baidu map classes
 * present in the test build. Their RoutePlanSearch and PoiSearch keep the last search options in
 * static fields (lastTransitOption, lastDrivingOption, lastNearbyOption), which the tests read to
 * check the city, start, end, keyword and radius the screens passed. setUp logs in and stores the
 * city 深圳 in preferences, which is the city the transit searches send. The first test follows the
 * whole path from a hospital's branch screen to the map and both route searches. The others open a
 * route screen, the step list and the nearby screen directly.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.RoutePlanSearch;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A hospital's place on the map (from its introduction), routes to it, and the nearby search, on the map
 * stand-ins: the location stand-in reports 22.543099,114.057868; route and place searches find nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MapAndRoutesJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
		new PreferencesHelper(RuntimeEnvironment.getApplication()).putString("city", "深圳");
	}

	@Test
	public void hospitalAddressOpensItsPlaceAndRouteSearchesFindNothing() {
		// as the hospital list opens a hospital without a home page
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenYuanActivity.class);
		FenYuanActivity branches = TestApp.open(FenYuanActivity.class,
				intent.putExtra("unit_id", "23").putExtra("unit_name", "深圳市罗湖妇幼保健院"));
		TextView action = (TextView) branches.findViewById(R.id.hospital_action_right);
		// The action label reads 介绍 > only after the hospital data has loaded, so the click waits
		// for it.
		TestApp.waitUntil(() -> action.getText().toString().equals("介绍 >"));
		action.performClick();
		HospitaljieshaoActivity intro = TestApp.follow(branches, HospitaljieshaoActivity.class);
		TextView address = (TextView) intro.findViewById(R.id.hos_address);
		// The address is filled in after the introduction loads, and tapping it opens the map.
		TestApp.waitUntil(() -> address.getText().toString().equals("地址：深圳市罗湖区东门北路2000号"));
		address.performClick();

		MapActivity map = TestApp.follow(intro, MapActivity.class);
		assertEquals("地图", ((TextView) map.findViewById(R.id.mTv_top_title)).getText().toString());
		assertEquals("罗湖妇幼", map.infoText.getText().toString());
		// The marker sits at the hospital's coordinates from the introduction, not at the user's
		// place.
		assertEquals(22.548123, map.marker.getPosition().latitude, 1e-9);
		assertEquals(114.123654, map.marker.getPosition().longitude, 1e-9);
		// the route buttons show once the user's place is known
		TestApp.waitUntil(() -> map.routeButton.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, map.routeListButton.getVisibility());
		// The map's start latitude is the location reported for the user.
		assertEquals(22.543099, map.startLat, 1e-9);

		// 公交: the transit list from the user's place, in the chosen city
		map.routeListButton.performClick();
		TraveRoutesListActivity transit = TestApp.follow(map, TraveRoutesListActivity.class);
		assertEquals("乘车路线", ((TextView) transit.findViewById(R.id.title_txt)).getText().toString());
		TestApp.waitUntil(() -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast()));
		// Once the empty result comes back, the latest dialog is no longer showing, and the list
		// never gets an adapter.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(((ListView) transit.findViewById(R.id.listview)).getAdapter());
		// Traced: the city comes from the 深圳 preference set in setUp, the start longitude
		// 114.057868 is the user's, and the end longitude 114.123654 is the hospital's.
		assertEquals("深圳", RoutePlanSearch.lastTransitOption.city);
		assertEquals(114.057868, RoutePlanSearch.lastTransitOption.from.location.longitude, 1e-9);
		assertEquals(114.123654, RoutePlanSearch.lastTransitOption.to.location.longitude, 1e-9);

		// 自驾: the route screen finds nothing and has no details to open
		ShadowToast.reset();
		map.routeButton.performClick();
		TravelRoutesActivity drive = TestApp.follow(map, TravelRoutesActivity.class);
		assertEquals("路线", ((TextView) drive.findViewById(R.id.btnTop)).getText().toString());
		TestApp.waitUntil(() -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(22.548123, RoutePlanSearch.lastDrivingOption.to.location.latitude, 1e-9);
		// With no route found, the 详细 slot stays empty and tapping it starts nothing.
		assertEquals("", ((TextView) drive.findViewById(R.id.btnTop2)).getText().toString());
		drive.findViewById(R.id.btnTop2).performClick();
		assertNull(shadowOf(drive).getNextStartedActivity());
		// btnTop1 acts as the back button and finishes the route screen.
		drive.findViewById(R.id.btnTop1).performClick();
		assertTrue(drive.isFinishing());
		map.findViewById(R.id.mTv_top_back).performClick();
		assertTrue(map.isFinishing());
	}

	@Test
	public void aTransitRouteAndItsStepsShowAsTheRouteScreensPassThem() {
		// as a row of the transit list opens the route
		Bundle end = new Bundle();
		// The end point is passed as a Bundle with lat and lon keys, alongside type "gongjiao" and
		// routeline 1, as the transit list sends them.
		end.putDouble("lat", 22.548123);
		end.putDouble("lon", 114.123654);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelRoutesActivity.class);
		TestApp.open(TravelRoutesActivity.class,
				intent.putExtra("type", "gongjiao").putExtra("routeline", 1).putExtra("endGeoPoint", end));
		TestApp.waitUntil(() -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast()));
		// Even when opened directly, the transit search takes its city from preferences.
		assertEquals("深圳", RoutePlanSearch.lastTransitOption.city);

		// as the route screen's 详细 > opens the steps
		Bundle steps = new Bundle();
		// The steps arrive as a string list under "stepList", one row per step.
		steps.putStringArrayList("stepList", new ArrayList<String>(Arrays.asList("步行 300 米到桃园站", "乘地铁 1 号线")));
		XiangQingActivity details = TestApp.open(XiangQingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), XiangQingActivity.class).putExtras(steps));
		// texts gives each text followed by a newline, in view order: the title, the 返回 button,
		// then each step.
		assertEquals("路线详情\n返回\n步行 300 米到桃园站\n乘地铁 1 号线\n", TestApp.texts(details.getWindow().getDecorView()));
		details.findViewById(R.id.backbtn).performClick();
		assertTrue(details.isFinishing());
	}

	@Test
	public void nearbySearchFromTheHomeTabFindsNothingAroundTheUser() {
		MainActivity home = TestApp.open(MainActivity.class);
		home.findViewById(R.id.main_near).performClick();
		NearActivity near = TestApp.follow(home, NearActivity.class);
		assertEquals("周边", ((TextView) near.findViewById(R.id.tv_title)).getText().toString());
		// The category buttons are tapped only after their layout becomes visible.
		TestApp.waitUntil(() -> near.categoryLayout.getVisibility() == View.VISIBLE);

		near.findViewById(R.id.btn_yaodian).performClick();
		TestApp.waitUntil(() -> "未找到结果".equals(ShadowToast.getTextOfLatestToast()));
		// The pharmacy button searches with the keyword 药店 within 5000 around the user's reported
		// latitude 22.543099.
		assertEquals("药店", PoiSearch.lastNearbyOption.keyword);
		assertEquals(5000, PoiSearch.lastNearbyOption.radius);
		assertEquals(22.543099, PoiSearch.lastNearbyOption.location.latitude, 1e-9);
		near.findViewById(R.id.btn_return).performClick();
		assertTrue(near.isFinishing());
	}
}
