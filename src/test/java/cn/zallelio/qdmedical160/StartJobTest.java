/*
 * Robolectric tests of the start-up path, each begun with TestApp.freshStart. The first test goes
 * from the splash to the province and city choice, checks that ViewPagerImgActivity follows and
 * the guide preference reads 1, picks a city, and checks that each of the four tabs names and
 * opens its screen. The second stores a city_id and checks that the next splash starts
 * TabMainActivity directly.
 */
package cn.zallelio.qdmedical160;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.zallelio.qdmedical160.activity.MainActivity;
import cn.zallelio.qdmedical160.activity.MoreActivity;
import cn.zallelio.qdmedical160.activity.MyActivity;
import cn.zallelio.qdmedical160.activity.ProvinceCityActivity;
import cn.zallelio.qdmedical160.activity.SplashActivity;
import cn.zallelio.qdmedical160.activity.TabMainActivity;
import cn.zallelio.qdmedical160.activity.ViewPagerImgActivity;
import cn.zallelio.qdmedical160.activity.ZixunServiceActivity;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
	}

	@Test
	public void firstRunChoosesACityAfterTheGuideThenOpensEachTab() {
		ProvinceCityActivity choice = TestApp.follow(TestApp.open(SplashActivity.class), ProvinceCityActivity.class);
		// By the time the choice screen has started the guide pager, the guide preference must
		// read 1.
		TestApp.follow(choice, ViewPagerImgActivity.class);
		PreferencesHelper prefs = new PreferencesHelper(choice);
		assertEquals("1", prefs.getString("guide"));

		ListView provinces = (ListView) choice.findViewById(R.id.provinceListView);
		ListView cities = (ListView) choice.findViewById(R.id.cityListView);
		// Waits until the province list has rows before reading it.
		TestApp.waitUntil(() -> provinces.getAdapter().getCount() > 0);
		assertTrue(TestApp.texts(provinces).contains("山东省"));
		TestApp.clickRow(provinces, "山东省");
		// Clicking a province fills the city list, so the test waits for the city before clicking
		// it.
		TestApp.waitUntil(() -> TestApp.texts(cities).contains("青岛"));
		TestApp.clickRow(cities, "青岛");
		// Picking a city stores its name under city and finishes the choice screen.
		assertEquals("青岛", prefs.getString("city"));
		assertTrue(choice.isFinishing());

		// Robolectric keeps a TabHost's tabs in its shadow: each tab's screen is opened from its spec.
		TabMainActivity tabs = TestApp.follow(choice, TabMainActivity.class);
		String[] tags = { "首页", "咨询", "我的", "更多" };
		Class<?>[] screens = { MainActivity.class, ZixunServiceActivity.class, MyActivity.class, MoreActivity.class };
		// Tag i pairs with screen i. Each tab's indicator must show its tag, and its content
		// intent must name that screen, which is then opened with that intent.
		for (int i = 0; i < tags.length; i++) {
			ShadowTabHost.ShadowTabSpec tab = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tags[i]));
			assertTrue(TestApp.texts(tab.getIndicatorAsView()).contains(tags[i]));
			Intent content = tab.getContentAsIntent();
			assertEquals(screens[i].getName(), content.getComponent().getClassName());
			TestApp.open(screens[i].asSubclass(Activity.class), content);
		}
	}

	@Test
	public void laterRunsGoStraightToTheTabs() {
		Activity splash = TestApp.open(SplashActivity.class);
		// Storing a city_id and opening the splash again stands for a later run.
		new PreferencesHelper(splash).putString("city_id", "10");
		splash = TestApp.open(SplashActivity.class);
		// getNextStartedActivity reads the intent started by the second splash.
		assertEquals(TabMainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
