/*
 * Shows one web page in a WebView, with the "title" and "url" intent extras giving its title and
 * address, and with JavaScript, DOM storage, zoom and a wide viewport turned on. Both the
 * title-bar back button and the hardware back key close the screen.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.until.WebClient;

public class WebSame2Activity extends WebViewActivity {
	
	WebSame2Activity selfActivity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		selfActivity = this;
		
		TextView title = (TextView) findViewById(R.id.mainTitle);
		title.setText(getIntent().getStringExtra("title"));
		TextView backBtn = (TextView) findViewById(R.id.backHome);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		String getUrl = getIntent().getStringExtra("url");
		progressBar = (ProgressBar) findViewById(R.id.progressBar);   
		contentLayout = (LinearLayout) findViewById(R.id.layoutContent);
        webView = (WebView) findViewById(R.id.webView);   
        webView.getSettings().setJavaScriptEnabled(true);   // 启用JS
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setDomStorageEnabled(true);   
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);//自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // WebClient receives this activity; how it handles navigation is defined there.
        webView.setWebViewClient(new WebClient(this));
        // Stored in the inherited url field, which WebViewActivity.onResume loads again on every
        // resume after the first.
        url = getUrl;
        webView.loadUrl(getUrl);
        
        // Only passes the received title on to the default handling, so the screen keeps the title
        // from the intent.
        WebChromeClient webChromeClient = new WebChromeClient(){   
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
        };
        webView.setWebChromeClient(webChromeClient);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press closes the screen even when the page has history; super still runs
		// and, through WebViewActivity, may also step the page back.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
