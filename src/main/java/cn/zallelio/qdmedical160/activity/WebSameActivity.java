/*
 * Loads a page in a WebView and watches for two events: a navigation to a URL that contains
 * "wechatapp", and a page title of "支付成功". The first starts a WeChat pay request built from the
 * "zhenjianOrderModel" and "yuyueId" extras; its reply reaches resultHandler. A valid reply gets
 * the device's IPv4 address attached and is passed to NewPayExaminationActivity.startPay. The
 * second reads the stored "pay_type" preference and opens the screen for type 1, 2 or 5; any other
 * value returns RESULT_OK to the caller.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.WechatPayResultItem;
import cn.zallelio.qdmedical160.models.ZhenjianOrderModel;
import cn.zallelio.qdmedical160.network.WeChatPayReq;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;
import cn.zallelio.qdmedical160.until.WebClient;
import cn.zallelio.qdmedical160.wxapi.NewPayExaminationActivity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSameActivity extends WebViewActivity {
	
	WebSameActivity selfActivity;
	/**
	 * Handles only what 0, the reply to WeChatPayReq.requestWechatId. A status of 0 or less shows
	 * the server's msg, and an empty reply or bad JSON shows a generic failure toast.
	 */
	Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				JSONObject jsonObject;
				try {
					if (!Until.isNullOrEmpty((String)msg.obj)) {
						jsonObject = new JSONObject((String)msg.obj);
						if (jsonObject.getInt("status") <= 0) {
						    Toast.makeText(selfActivity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
						} else {
							WechatPayResultItem wechatPayResultItem = WeChatPayReq.parseWechatPayResult(jsonObject.toString());
							if (wechatPayResultItem != null) {
								// The IP is looked up twice, once to check it and once to set it.
								// A null result from either path of localIpOf stops the payment
								// and shows a network toast.
								if (Until.isNullOrEmpty(localIpOf(selfActivity))) {
									Toast.makeText(selfActivity, "请确认网络连接是否正常！", Toast.LENGTH_SHORT).show();
								} else {
									wechatPayResultItem.setIp(localIpOf(selfActivity));
									// Stores "2" under "typeFrom" in preferences before the
									// payment starts.
									new PreferencesHelper(selfActivity).putString("typeFrom", "2");
									NewPayExaminationActivity payNewExaminationActivity = new NewPayExaminationActivity();
									payNewExaminationActivity.startPay(selfActivity, wechatPayResultItem);
								}
							}
						}
					} else {
						Toast.makeText(selfActivity, "数据获取失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(selfActivity, "数据获取失败", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
		}
	};
	
	PreferencesHelper prefsHelper;
	/**
	 * Returns null when there is no active, available network. With Wi-Fi switched off it scans
	 * the network interfaces for an IPv4 address; with Wi-Fi on it formats the int from WifiInfo,
	 * whose lowest byte is the first octet.
	 */
	private static String localIpOf(WebSameActivity activity) {// 获取本地IP函数
        String sIPAddress = null;

        ConnectivityManager cm = (ConnectivityManager) activity.selfActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
            // 判断网络类型是否为联网
            WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
            if (!wifiManager.isWifiEnabled()) {
                // 获取本地ipv4地址
                sIPAddress = getLocalIpv4Address();
            } else {
                // 判断网络类型是否为wifi
                // 获取ip地址
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                final StringBuilder tempIpAddress = new StringBuilder();
                tempIpAddress.append(ipAddress & 0xFF).append(".")
                        .append((ipAddress >> 8) & 0xFF).append(".")
                        .append((ipAddress >> 16) & 0xFF).append(".")
                        .append(ipAddress >> 24 & 0xFF);
                sIPAddress = tempIpAddress.toString();
            }
        }
        return sIPAddress;
    }

    /**
     * Walks every interface and address in enumeration order and returns the first IPv4 address
     * that is not loopback. Returns null if none is found or the enumeration throws.
     */
    static String getLocalIpv4Address() {// 获取本地ipv4地址函数
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface nif = en.nextElement();
                for (Enumeration<InetAddress> inet = nif.getInetAddresses(); inet
                        .hasMoreElements();) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read before setContentView; orderModel and yuyueId are final so the WebClient
		// subclass below can use them.
		String getUrl = getIntent().getStringExtra("url");
		final String yuyueId = getIntent().getStringExtra("yuyueId");
		final ZhenjianOrderModel orderModel = (ZhenjianOrderModel) getIntent().getSerializableExtra("zhenjianOrderModel");
		
		setContentView(R.layout.activity_webview);
		selfActivity = this;
		prefsHelper = new PreferencesHelper(selfActivity);
		
		TextView title = (TextView) findViewById(R.id.mainTitle);
		title.setText(getIntent().getStringExtra("title"));
		TextView backBtn = (TextView) findViewById(R.id.backHome);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		Until.logWithTag("pay_type", prefsHelper.getString("pay_type").toString());
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);   
		contentLayout = (LinearLayout) findViewById(R.id.layoutContent);
        webView = (WebView) findViewById(R.id.webView);   
        webView.getSettings().setJavaScriptEnabled(true);   // 启用JS
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setDomStorageEnabled(true);   
        webView.getSettings().setUseWideViewPort(true);//自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Starts the page at 100 percent scale, together with the wide-viewport settings.
        webView.setInitialScale(100);   
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        prefsHelper = new PreferencesHelper(selfActivity);
        webView.setWebViewClient(new WebClient(this) {
        	@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Until.logWithTag("onReceivedError",description);
			}
        	
        	@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Until.logWithTag("onPageStarted", url);
			}
        	
        	@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Until.logWithTag("onPageFinished", url);
			}
        	
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Until.logWithTag("shouldOverrideUrlLoading", url);
				
				// Matches "wechatapp" anywhere in the URL; the page is not opened, and the pay
				// request is sent instead.
				if (url.contains("wechatapp")) {
					WeChatPayReq.requestWechatId(selfActivity, orderModel.getUnit_id(),
							yuyueId,
							orderModel.getHis_pay_no(), true, false, resultHandler);
				} else {
					view.loadUrl(url);
				}
				return true;
			}
        });
        // Kept in the inherited url field, which WebViewActivity.onResume loads again on each
        // later resume, such as when the user returns from the payment app.
        url = getUrl;
        webView.loadUrl(getUrl);
        
        WebChromeClient webChromeClient = new WebChromeClient(){   
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				
				// Acts only when the page title is exactly "支付成功" and a pay_type is stored; other
				// titles change nothing.
				if (title.toString().equals("支付成功") && !TextUtils.isEmpty(prefsHelper.getString("pay_type"))) {
					if (prefsHelper.getString("pay_type").equals("1")) {
						openZixunDocMain();
					} else if (prefsHelper.getString("pay_type").equals("2")) {
						openRechargeMyself();
					} else if (prefsHelper.getString("pay_type").equals("5")) {
						openWeixinChatDemo();
					} else {
						// Any other stored pay_type returns RESULT_OK to the caller and closes
						// this screen.
						selfActivity.setResult(RESULT_OK);
						selfActivity.finish();
					}
				}
			}
        };
        webView.setWebChromeClient(webChromeClient);
	}
	
	public final void openZixunDocMain() {
		Intent onLineIntent = new Intent(this, ZixunDocMainActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing ZixunDocMainActivity in
		// the task; the other two open methods set no flags.
		onLineIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		onLineIntent.putExtra("pay_type", "1");
		startActivity(onLineIntent);
		finish();
	}
	
	/**
	 * Passes pay_type "5" and finishes this screen, so the back key does not return to the payment
	 * page.
	 */
	public final void openWeixinChatDemo() {
		Intent onLineIntent = new Intent(this, WeixinChatDemoActivity.class);
		onLineIntent.putExtra("pay_type", "5");
		startActivity(onLineIntent);
		finish();
	}
	
	/**
	 * Passes pay_type "2" and, like the other open methods, closes this screen after starting the
	 * next one.
	 */
	public final void openRechargeMyself() {
		Intent onLineIntent = new Intent(this, RechargeMyselfDocAcyivity.class);
		onLineIntent.putExtra("pay_type", "2");
		startActivity(onLineIntent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen at once, even when the page has history; super still runs as
		// well.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An OK result from a screen started here is passed on to this screen's caller, and then
		// this screen closes.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
