/*
 * City picker screen. onCreate reads the type extra into mode and an optional service filter,
 * attaches the adapter to an empty list, and requests cities for that service through cityHandler,
 * which fills the list later. A tap saves the choice into preferences unless mode is "3". It then
 * either opens the main tabs or hands city_id and city_name back to the caller as a result, and
 * closes.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.CityItem;
import cn.zallelio.qdmedical160.network.CityReq;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	CityActivity activity;
	TextView titleText;
	TextView backButton;
	// 页面模式："1" 为首次选择城市，"2" 和 "3" 将所选城市作为结果返回
	String mode = "0";
	PreferencesHelper prefs;
	ListView cityList;
	List<CityItem> cities;
	CityActivity$MyAdapter adapter;
	String service = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		// Only "1", "2" and "3" change mode. Any other type, or no type, leaves it at "0", where a
		// tap just saves the city and closes.
		if (getIntent().hasExtra("type")) {
			if (getIntent().getStringExtra("type").equals("1")) {
				mode = "1";
			} else if (getIntent().getStringExtra("type").equals("2")) {
				mode = "2";
			} else if (getIntent().getStringExtra("type").equals("3")) {
				mode = "3";
			}
		}
		if (getIntent().hasExtra("service")) {
			service = getIntent().getStringExtra("service");
		}
		activity = this;
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("选择城市");
		backButton = (TextView) findViewById(R.id.back_text);
		// In first-time mode the back button is hidden. onKeyDown also turns the back key into an
		// exit prompt.
		if (mode.equals("1")) {
			backButton.setVisibility(View.GONE);
		}
		backButton.setOnClickListener(this);
		prefs = new PreferencesHelper(this);

		cityList = (ListView) findViewById(R.id.unit_list);
		cities = new ArrayList<CityItem>();
		adapter = new CityActivity$MyAdapter(this, this);
		cityList.setAdapter(adapter);
		cityList.setOnItemClickListener(this);

		CityReq.requestCityByService(activity, true, service, cityHandler);
		// The guide pages open on top of this screen for as long as the guide preference reads
		// "0".
		if(prefs.getStringOrDefault("guide", "0").equals("0"))
		{
			startActivity(new Intent(activity, ViewPagerImgActivity.class));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_text:
			finish();
			break;
		default:
			break;
		}
	}

	Handler cityHandler = new CityActivity$1(this);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Mode "3" only returns the city to the caller. It leaves the saved city and city_id
		// preferences unchanged.
		if (!mode.equals("3")) {
			prefs.putString("city", cities.get(position).getCity_name());
			prefs.putString("city_id", cities.get(position).getCity_id());
		}
		if (mode.equals("1")) {
			this.startActivity(new Intent(activity, TabMainActivity.class));
		} else if (mode.equals("2")) {
			Intent intent = new Intent(this, SaixuanActivity.class);
			CityItem ci = cities.get(position);
			Bundle b = new Bundle();
			intent.putExtra("city_id", ci.getCity_id());
			intent.putExtra("city_name", ci.getCity_name());
			Log.i("CityActivity", ci.getCity_id() + mode);
			// The result code depends on the mode: 2 here and 10001 for mode "3". Callers must
			// check for the code that matches the mode they launched.
			setResult(2, intent);
			finish();

		} else if (mode.equals("3")) {
			Intent intent = new Intent();
			CityItem ci = cities.get(position);
			intent.putExtra("city_id", ci.getCity_id());
			intent.putExtra("city_name", ci.getCity_name());
			setResult(10001, intent);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the first back press in mode "1" is consumed. Repeated presses and other modes fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (mode.equals("1")) {
				showExitAlert();
				handled = true;
			}
		}
		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
