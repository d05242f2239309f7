/*
 * Robolectric tests cover the hospital pickers and the filter panel against StubServer, with the
 * app's city set to "5" in preferences before each test. Each picker loads its area and hospital
 * lists asynchronously, so the tests wait on adapter counts before reading or tapping rows; an
 * area tap narrows the hospital list. Results travel back through the activity result intent,
 * which the tests either read directly or hand to the caller with TestApp.returnResult. The last
 * test stops the server first to show that a failed list load offers a retry, after which the list
 * fills.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;
import cn.zallelio.qdmedical160.common.KeShiListActivity;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Picking a hospital by area (YiyuanActivity, SaixuanYiyuanActivity) and the filter panel (SaixuanActivity). */
@RunWith(RobolectricTestRunner.class)
public class PickHospitalJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
		new PreferencesHelper(RuntimeEnvironment.getApplication()).putString("city_id", "5");
	}

	/** Taps the area row's name, as the pickers listen on it. */
	static void tapArea(ListView areas, int position, int nameId) {
		// Position counts from the 全部 row at 0. The row is built afresh by the adapter's getView,
		// so the click reaches whatever listener the adapter set on that name view.
		areas.getAdapter().getView(position, null, areas).findViewById(nameId).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void hospitalPickerNarrowsByAreaAndReturnsTheHospital() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YiyuanActivity.class);
		intent.putExtra("type", "KuaisuyuyueActivity");
		YiyuanActivity picker = TestApp.open(YiyuanActivity.class, intent);
		ListView areas = (ListView) picker.findViewById(R.id.areaListView);
		ListView hospitals = (ListView) picker.findViewById(R.id.listView);
		// Three hospitals under 全部 make the starting list. Waiting on the count keeps the area tap
		// from racing the first load.
		TestApp.waitUntil(() -> hospitals.getAdapter().getCount() == 3);
		assertEquals("全部\n福田区\n南山区\n罗湖区\n", TestApp.texts(areas));

		tapArea(areas, 2, R.id.area_nameTextView);
		TestApp.waitUntil(() -> hospitals.getAdapter().getCount() == 1);
		assertEquals("深圳市南山区人民医院\n", TestApp.texts(hospitals));
		hospitals.performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("22", shadowOf(picker).getResultIntent().getStringExtra("unit_id"));
		assertEquals("深圳市南山区人民医院", shadowOf(picker).getResultIntent().getStringExtra("unit_name"));
		assertTrue(picker.isFinishing());
	}

	@Test
	public void filterPanelReturnsCityDepartmentAndHospital() {
		SaixuanActivity panel = TestApp.open(SaixuanActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SaixuanActivity.class).putExtra("saixuantype", "jiahao"));
		panel.findViewById(R.id.saixuan_layout_unit).performClick();
		// Choosing a hospital before a city is refused with a toast, which fixes the order: city
		// first, then hospital.
		assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());

		// a city other than the app's own
		panel.findViewById(R.id.saixuan_layout_city).performClick();
		SaixuanCityActivity city = TestApp.follow(panel, SaixuanCityActivity.class);
		ListView cities = (ListView) city.findViewById(R.id.city_list);
		TestApp.waitUntil(() -> cities.getAdapter().getCount() == 3);
		cities.performItemClick(null, 1, 1);
		TestApp.returnResult(panel, city);
		assertEquals("广州 >", text(panel, R.id.saixuan_city));

		panel.findViewById(R.id.saixuan_layout_department).performClick();
		KeShiListActivity dep = TestApp.follow(panel, KeShiListActivity.class);
		ListView deps = (ListView) dep.findViewById(R.id.keshi_list);
		assertEquals("内科\n外科\n妇产科\n儿科\n五官科\n中医科\n", TestApp.texts(deps));
		deps.performItemClick(null, 1, 1);
		TestApp.returnResult(panel, dep);
		assertEquals("外科 >", text(panel, R.id.saixuan_dep));

		panel.findViewById(R.id.saixuan_layout_unit).performClick();
		SaixuanYiyuanActivity unit = TestApp.follow(panel, SaixuanYiyuanActivity.class);
		// Row 1 picked a city other than the "5" set in setUp, and the hospital picker receives
		// "6". This shows the panel passes on the chosen city rather than the app's own.
		assertEquals("6", unit.getIntent().getStringExtra("city_id"));
		ListView areas = (ListView) unit.findViewById(R.id.fa_lv_area_list);
		ListView hospitals = (ListView) unit.findViewById(R.id.fhl_lv_hospital_list);
		TestApp.waitUntil(() -> hospitals.getAdapter().getCount() == 2);
		assertEquals("全部\n越秀区\n天河区\n", TestApp.texts(areas));
		tapArea(areas, 2, R.id.fa_tv_name);
		TestApp.waitUntil(() -> hospitals.getAdapter().getCount() == 1);
		assertEquals("广州市天河人民医院\n", TestApp.texts(hospitals));
		hospitals.performItemClick(null, 0, 0);
		TestApp.returnResult(panel, unit);
		assertEquals("广州市天河人民医院>", text(panel, R.id.saixuan_unit));

		// The department and city reach the result together with the hospital id, so each earlier
		// choice survived the later picker round trips.
		panel.findViewById(R.id.button1).performClick();
		assertEquals(12, shadowOf(panel).getResultCode());
		Intent result = shadowOf(panel).getResultIntent();
		assertEquals("32", result.getStringExtra("unit_id"));
		assertEquals("2", result.getStringExtra("dep_id"));
		assertEquals("外科", result.getStringExtra("dep_name"));
		assertEquals("6", result.getStringExtra("city_id"));
	}

	@Test
	public void failedHospitalListsAreRequestedAgain() {
		// The list request fails while the server is stopped. TestApp.retryAfterFailure handles
		// the dialog with the given message, and the list then fills with the same three
		// hospitals.
		StubServer.stop();
		YiyuanActivity picker = TestApp.open(YiyuanActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), YiyuanActivity.class).putExtra("type", "BindingCardActivity"));
		TestApp.retryAfterFailure("获取医院列表失败，是否重新获取");
		ListView hospitals = (ListView) picker.findViewById(R.id.listView);
		TestApp.waitUntil(() -> hospitals.getAdapter().getCount() == 3);

		StubServer.stop();
		// Clearing Robolectric's record of alert dialogs means the next failure check sees only
		// the dialog the second picker raises, not the one left over from the first.
		ShadowAlertDialog.reset();
		SaixuanYiyuanActivity unit = TestApp.open(SaixuanYiyuanActivity.class,
				new Intent(picker, SaixuanYiyuanActivity.class).putExtra("dep_id", "").putExtra("city_id", "10"));
		TestApp.retryAfterFailure("获取医院列表失败，是否重新获取");
		ListView list = (ListView) unit.findViewById(R.id.fhl_lv_hospital_list);
		TestApp.waitUntil(() -> TestApp.texts(list).equals("青岛市市南医院\n青岛市市北口腔医院\n"));
	}
}
