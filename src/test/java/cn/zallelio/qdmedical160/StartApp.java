package cn.zallelio.qdmedical160;

import android.app.Activity;
import android.widget.ListView;

import cn.zallelio.qdmedical160.activity.ProvinceCityActivity;
import cn.zallelio.qdmedical160.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The README's start command (mvn -B -q test -Dtest=StartApp): starts the stub server and the app's
 * launcher under Robolectric, and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		TestApp.freshStart();
		Activity splash = TestApp.open(SplashActivity.class);
		ProvinceCityActivity first = TestApp.follow(splash, ProvinceCityActivity.class);
		ListView provinces = (ListView) first.findViewById(R.id.provinceListView);
		TestApp.waitUntil(() -> provinces.getAdapter().getCount() > 0);
		System.out.println("stub server: " + StubServer.BASE);
		System.out.println("screen: " + first.getClass().getSimpleName());
		System.out.println(TestApp.texts(first.getWindow().getDecorView()));
	}
}
