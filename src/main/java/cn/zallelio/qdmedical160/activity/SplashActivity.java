package cn.zallelio.qdmedical160.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.zallelio.qdmedical160.until.PreferencesHelper;

/**
 * The app's start: the first run opens the city choice (which shows the guide once), later runs
 * go straight to the tabs.
 */
public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (new PreferencesHelper(this).getString("city_id").equals("")) {
			startActivity(new Intent(this, ProvinceCityActivity.class).putExtra("type", "1"));
		} else {
			startActivity(new Intent(this, TabMainActivity.class));
		}
		finish();
	}
}
