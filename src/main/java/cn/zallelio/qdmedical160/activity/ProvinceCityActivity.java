/*
 * Screen for choosing a city in two steps: a province list, then the cities of the chosen
 * province. onCreate reads the launch type, attaches an adapter and click listener to each list,
 * and starts the request whose reply reaches the handler field. The handler fills both lists, a
 * province tap refills the cities, and a city tap may save the choice before closing the screen.
 * The launch type also changes what the back key and a city tap do.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.ProvinceCityItem;
import cn.zallelio.qdmedical160.data.ProvinceCityItem$City;
import cn.zallelio.qdmedical160.network.CityReq;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class ProvinceCityActivity extends BaseActivity {

    /**
     * This stays "0" unless the type extra is exactly "1", "2" or "3". Any other value keeps "0".
     * The city click listener and onKeyDown branch on it.
     */
    String type = "0";
    PreferencesHelper preferences;
    private ListView provinceListView;
    private ListView cityListView;

    List<ProvinceCityItem> provinces;
    ProvinceCityActivity$ProvinceAdapter provinceAdapter;
    List<ProvinceCityItem$City> cities;
    ProvinceCityActivity$CityAdapter cityAdapter;
    /**
     * It is created at construction, so it already exists when onCreate passes it to the request.
     */
    Handler handler = new ProvinceCityActivity$1(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra("type")) {

            if (getIntent().getStringExtra("type").equals("1")) {
                type = "1";
            } else if (getIntent().getStringExtra("type").equals("2")) {
                type = "2";
            } else if (getIntent().getStringExtra("type").equals("3")) {
                type = "3";
            }

        }

        setContentView(R.layout.activity_province_city_fragment);
        ((TextView) findViewById(R.id.md_title_tx)).setText("选择城市");
        ((TextView) findViewById(R.id.md_back_tx)).setVisibility(View.GONE);
        preferences = new PreferencesHelper(this);

        provinceListView = (ListView) findViewById(R.id.provinceListView);
        // Starts empty so the province adapter can count it before the reply arrives. The handler
        // later swaps in the parsed list.
        provinces = new ArrayList<>();

        provinceAdapter = new ProvinceCityActivity$ProvinceAdapter(this, this);
        provinceListView.setAdapter(provinceAdapter);
        provinceListView.setOnItemClickListener(new ProvinceCityActivity$2(this));

        cityListView = (ListView) findViewById(R.id.cityListView);
        // This object is handed to the city adapter and must keep its identity for the rest of the
        // screen's life.
        cities = new ArrayList<>();
        cityAdapter = new ProvinceCityActivity$CityAdapter(this, this, cities);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new ProvinceCityActivity$3(this));

        // The request is sent only after both adapters exist, because the handler notifies both of
        // them.
        CityReq.requestProvinceCities(mContext, true, handler);

        // When the guide preference is missing or "0", the image pager opens on top of this
        // screen.
        if (preferences.getString("guide", "0").equals("0")) {
            startActivity(new Intent(mContext, ViewPagerImgActivity.class));
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled here. Repeated key events and other keys go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            // with type "1" the back key asks before exiting
            if (type.equals("1")) {
                showExitAlert();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
