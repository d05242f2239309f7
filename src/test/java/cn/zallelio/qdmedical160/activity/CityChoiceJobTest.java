/*
 * Tests choosing a city, using the preference keys "city", "city_id" and "guide". setUp stores 深圳,
 * id "5" and guide "1", so no guide appears unless a test resets it. Choosing a city from More
 * saves it, and later hospital lists follow it. The doctor list's city filter only returns its
 * choice as a result and leaves the saved city alone. Further tests cover the first-run image
 * guide shown once ahead of the city list, and retrying failed city and hospital lists.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Changing the city (ProvinceCityActivity type "2", CityActivity type "3") and the first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class CityChoiceJobTest {
	/**
	 * Set up in setUp and used by the tests to read back what the screens saved.
	 */
	PreferencesHelper prefs;

	@Before
	public void setUp() {
		TestApp.freshStart();
		prefs = new PreferencesHelper(RuntimeEnvironment.getApplication());
		prefs.putString("city", "深圳");
		prefs.putString("city_id", "5");
		// Guide "1" marks the guide as already seen; the guide test sets "0" to bring it up.
		prefs.putString("guide", "1");
	}

	@Test
	public void switchingTheCityFromMoreSavesItForLaterRequests() {
		MoreActivity more = TestApp.open(MoreActivity.class);
		more.findViewById(R.id.more_city).performClick();
		ProvinceCityActivity choice = TestApp.follow(more, ProvinceCityActivity.class);
		ListView provinces = (ListView) choice.findViewById(R.id.provinceListView);
		ListView cities = (ListView) choice.findViewById(R.id.cityListView);
		TestApp.waitUntil(() -> TestApp.texts(provinces).contains("山东省"));
		assertTrue(TestApp.texts(cities).contains("深圳\n"));
		// Position 1 is 山东省, whose only city is 青岛.
		provinces.performItemClick(null, 1, 1);
		assertEquals("青岛\n", TestApp.texts(cities));
		cities.performItemClick(null, 0, 0);

		// Both the id "10" and the name of 青岛 are saved.
		assertEquals("10", prefs.getString("city_id"));
		assertEquals("青岛", prefs.getString("city"));
		assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
		assertTrue(choice.isFinishing());
		// With guide "1", closing the choice starts no other activity.
		assertNull("no guide and no tabs once the app is set up", shadowOf(choice).getNextStartedActivity());

		// the hospital list now asks for 青岛's hospitals
		YiyuanActivity hospitals = TestApp.open(YiyuanActivity.class,
				new Intent(more, YiyuanActivity.class).putExtra("type", "KuaisuyuyueActivity"));
		// Only 青岛's two hospitals are listed, so the request used the newly saved city.
		ListView list = (ListView) hospitals.findViewById(R.id.listView);
		TestApp.waitUntil(() -> list.getAdapter().getCount() > 0);
		assertEquals("青岛市市南医院\n青岛市市北口腔医院\n", TestApp.texts(list));
	}

	/** Opens the doctor list's city filter and waits for its cities. */
	private static CityActivity cityFilter(SirenDocListActivity doctors) {
		doctors.findViewById(R.id.city).performClick();
		CityActivity choice = TestApp.follow(doctors, CityActivity.class);
		// The filter's cities come from the server, so the helper waits until the list has rows.
		TestApp.waitUntil(() -> ((ListView) choice.findViewById(R.id.unit_list)).getAdapter().getCount() > 0);
		return choice;
	}

	@Test
	public void doctorListCityFilterOffersCitiesWithTheServiceAndLeavesTheAppCity() {
		SirenDocListActivity doctors = TestApp.open(SirenDocListActivity.class);
		CityActivity choice = cityFilter(doctors);
		ListView cities = (ListView) choice.findViewById(R.id.unit_list);
		// only cities with private doctors ("vip"), with their hospital counts
		assertEquals("深圳\n3家医院\n广州\n1家医院\n", TestApp.texts(cities));
		cities.performItemClick(null, 1, 1);

		// This screen returns code 10001 rather than RESULT_OK, and 广州 comes back as city_id "6".
		assertEquals(10001, shadowOf(choice).getResultCode());
		assertEquals("6", shadowOf(choice).getResultIntent().getStringExtra("city_id"));
		assertTrue(choice.isFinishing());
		// The saved city stays "5"; the filter only narrows the doctor list.
		assertEquals("5", prefs.getString("city_id"));
		// Once the result is handed back, the doctor list's city label reads 广州.
		TestApp.returnResult(doctors, choice);
		assertEquals("广州", ((TextView) doctors.findViewById(R.id.city)).getText().toString());
	}

	@Test
	public void guideShowsOnceAndAFailedCityListCanBeRetried() {
		// Guide "0" makes opening the city list start the guide first.
		prefs.putString("guide", "0");
		// Stopping the server makes the city request fail while the guide is on screen.
		StubServer.stop();
		MoreActivity more = TestApp.open(MoreActivity.class);
		more.findViewById(R.id.more_city).performClick();
		ProvinceCityActivity choice = TestApp.follow(more, ProvinceCityActivity.class);
		ViewPagerImgActivity guide = TestApp.follow(choice, ViewPagerImgActivity.class);
		// The guide flag is already "1" once the guide has started, so it will not show again.
		assertEquals("1", prefs.getString("guide"));
		ViewPager pager = (ViewPager) guide.findViewById(R.id.imagepager);
		// The third page's image, found by tag 2, closes the guide when clicked.
		pager.setCurrentItem(2);
		pager.findViewWithTag(2).performClick();
		assertTrue(guide.isFinishing());

		// After the guide closes, the city list's failure dialog is still there to be retried.
		TestApp.retryAfterFailure("获取城市失败，是否重新获取");
		ListView provinces = (ListView) choice.findViewById(R.id.provinceListView);
		TestApp.waitUntil(() -> TestApp.texts(provinces).equals("广东省\n山东省\n"));

		more.findViewById(R.id.more_city).performClick();
		// A second visit goes straight to the city list with no guide.
		assertNull(shadowOf(TestApp.follow(more, ProvinceCityActivity.class)).getNextStartedActivity());
	}

	@Test
	public void aFailedHospitalListIsRetriedForTheCityChosenInTheDoctorList() {
		SirenDocListActivity doctors = TestApp.open(SirenDocListActivity.class);
		CityActivity choice = cityFilter(doctors);
		ListView cities = (ListView) choice.findViewById(R.id.unit_list);
		cities.performItemClick(null, 1, 1); // 广州
		TestApp.returnResult(doctors, choice);
		// The list reloads with 广州's doctors before the hospital filter is tried.
		TestApp.waitUntil(() -> TestApp.texts(doctors.listView).contains("黄国华"));

		StubServer.stop();
		// The hospital filter now fails; after the retry it must list 广州's hospitals, not those of
		// the saved city 深圳.
		doctors.hospitalLayout.performClick();
		TestApp.retryAfterFailure("获取医院列表失败，是否重新获取");
		TestApp.waitUntil(() -> !doctors.hospitalList.isEmpty());
		assertEquals("广州市越秀中医院\n", TestApp.texts(doctors.hospitalListView));
		// The filter stays usable after the failure and the retry.
		assertTrue(doctors.hospitalLayout.isEnabled());
	}
}
