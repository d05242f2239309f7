/*
 * Hosts the four-tab main screen (home, consult, mine, more), and each tab runs its own activity.
 * On creation it also starts the push service, a location request and a receiver for new-message
 * broadcasts. The TabHost, the "mine" tab's indicator and the activity itself are kept in static
 * fields, so other code can switch tabs or refresh the unread badge without holding this instance.
 * The location listener saves the coordinates and stops the client on the first non-null fix.
 * onDestroy unregisters both the listener and the receiver.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.push.example.NewMsgNum;
import com.baidu.push.example.Utils;

public class TabMainActivity extends TabActivity {
    LocationClient locationClient ;
    /**
     * The listener keeps a reference to this activity and reads its preferences and locationClient
     * fields. Both must be set before a fix arrives; onCreate assigns preferences before it starts
     * the client.
     */
    public MyLocationListenner locationListener = new MyLocationListenner(this);
    /**
     * "0" means no override. Any other value from the "initTabByPush" extra switches to the third
     * tab once setup is done.
     */
    String initTab = "0";// 初始窗口
    PreferencesHelper preferences;

    /**
     * Returns 0 when no TabHost has been stored yet, so callers get the first tab's index instead
     * of an exception.
     */
    public static int getCurrentTab() {
        if (tabHost != null) {
            return tabHost.getCurrentTab();
        }
        return 0;
    }

    /**
     * There is no null check here. Calling this before onCreate has stored tabHost throws a
     * NullPointerException.
     */
    public static void setCurrentTab(int index) {
        tabHost.setCurrentTab(index);
    }

    static TabHost tabHost;
    static View myTabView;
    static TabMainActivity instance;

    /**
     * Shows the badge on the "mine" tab when NewMsgNum reports news under "allstatus", and hides
     * it otherwise. It does nothing until onCreate has inflated myTabView, and it uses the static
     * instance as the context.
     */
    public static void refreshNewMsgBadge() {
        if (myTabView != null) {
            if (NewMsgNum.isNew(instance, "allstatus")) {
                ((ImageView) myTabView.findViewById(R.id.ivBadge)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) myTabView.findViewById(R.id.ivBadge)).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.maintab);
        // instance is assigned early so that refreshNewMsgBadge has a context once the indicator
        // exists.
        instance = this;

        //Push服务开启
        PushManager.startWork(getApplicationContext(),
                0,
                Utils.getMetaValue(this, "api_key"));
        // Push: 如果想基于地理位置推送，可以打开支持地理位置的推送的开关
        PushManager.enableLbs(getApplicationContext());


        if (getIntent().hasExtra("initTabByPush")) {
            initTab = getIntent().getStringExtra("initTabByPush");
        }

        preferences=new PreferencesHelper(this);
        // "pay_type" is reset to an empty string each time this screen is created.
        preferences.putString("pay_type", "");

        tabHost = getTabHost();
        String isZixuanGuide=preferences.getString("zixunGuide", "0");

        // The consult guide overlay appears while "zixunGuide" reads "0", which is also the
        // default when the key is absent. Tapping it hides the overlay and switches to index 1,
        // the consult tab, given the order in which the tabs are added below.
        if(isZixuanGuide.equals("0")){
            findViewById(R.id.flZixunGuide).setVisibility(View.VISIBLE);
            findViewById(R.id.flZixunGuide).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.flZixunGuide).setVisibility(View.GONE);
                    tabHost.setCurrentTab(1);
                }
            });
        }

        View indicator_1 = View.inflate(this,
                R.layout.main_tab_item, null);
        ((ImageView)indicator_1.findViewById(R.id.ivImage)).setImageResource(R.drawable.tab_icon_body);
        ((TextView)indicator_1.findViewById(R.id.tvText)).setText("首页");
        TabSpec tabSpec_1 = tabHost.newTabSpec("首页").setIndicator(indicator_1)
                .setContent(new Intent(this, MainActivity.class));
        tabHost.addTab(tabSpec_1);

        View indicator_2 = View.inflate(this,
                R.layout.main_tab_item, null);
        ((ImageView)indicator_2.findViewById(R.id.ivImage)).setImageResource(R.drawable.tab_icon_zixun);
       // The consult tab's dot is made visible each time the tabs are built.
       indicator_2.findViewById(R.id.ivZixunDot).setVisibility(View.VISIBLE);
        ((TextView)indicator_2.findViewById(R.id.tvText)).setText("咨询");

        TabSpec tabSpec_2 = tabHost.newTabSpec("咨询").setIndicator(indicator_2).setContent(
                new Intent(this, ZixunServiceActivity.class));
        tabHost.addTab(tabSpec_2);

        // Kept in a static field so refreshNewMsgBadge can reach this tab's badge image later.
        myTabView = View.inflate(this,
                R.layout.main_tab_item, null);
        ((ImageView)myTabView.findViewById(R.id.ivImage)).setImageResource(R.drawable.tab_icon_my);
        ((TextView)myTabView.findViewById(R.id.tvText)).setText("我的");
        TabSpec tabSpec_3 = tabHost.newTabSpec("我的").setIndicator(myTabView).setContent(
                new Intent(this, MyActivity.class));
        tabHost.addTab(tabSpec_3);

        View indicator_4 = View.inflate(this,
                R.layout.main_tab_item, null);
        ((ImageView)indicator_4.findViewById(R.id.ivImage)).setImageResource(R.drawable.tab_icon_more);
        ((TextView)indicator_4.findViewById(R.id.tvText)).setText("更多");
        TabSpec tabSpec_4 = tabHost.newTabSpec("更多").setIndicator(indicator_4).setContent(
                new Intent(this, MoreActivity.class));
        tabHost.addTab(tabSpec_4);

        // The first tab is selected here, and the push override further down can replace it.
        tabHost.setCurrentTab(0);

        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // "bd09ll" asks the Baidu location SDK for latitude and longitude in its own coordinate
        // system. Those are the values the listener stores.
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
        locationClient.start();

        // Any value other than "0" selects index 2, the "mine" tab, whatever the actual value is.
        if (initTab != null && !initTab.equals("0")) {
            tabHost.setCurrentTab(2);
        }

        // 注册广播
        registerBroadcast();
    }

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Config.NEW_MSG_ACTION);
        this.registerReceiver(newMsgReceiver, filter);
    }

    // 新消息有到的广播，执行一些代码
    public BroadcastReceiver newMsgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The badge is refreshed only while the user is on a tab other than index 2, the
            // "mine" tab.
            if (intent.getAction().equals(Config.NEW_MSG_ACTION)) {
                if (NewMsgNum.isNew(getApplicationContext(), "allstatus")
                        && tabHost != null
                        && tabHost.getCurrentTab() != 2) {// 不在当前窗口
                    refreshNewMsgBadge();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        // unregisterReceiver throws if the receiver is not registered. The exception is caught and
        // logged so that super.onDestroy still runs.
        try {
            if (newMsgReceiver != null) {
                this.unregisterReceiver(newMsgReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    // 定位成功后保存经纬度并停止定位
    public static class MyLocationListenner implements BDLocationListener {

        final TabMainActivity  activity;
        public MyLocationListenner(TabMainActivity activity){
            this.activity=activity;
        }
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each coordinate is stored as a string by concatenation, so 36.07 becomes "36.07".
            // Stopping the client right away means only the first non-null location is saved.
            if (location != null) {
                activity.preferences.putString("latitude", location.getLatitude()+"");
                activity.preferences.putString("longitude", location.getLongitude()+"");
                activity.locationClient.stop();
            }
        }
    }
}
