/*
 * Opens the page whose address and title come from the intent's "url" and "title" extras. The
 * WebView is set up with JavaScript, DOM storage, zoom controls and a fit-to-width layout. Before
 * loading, it fills the url, progressBar, contentLayout and webView fields inherited from
 * WebViewActivity, and it gives page events to a WebClient built with this activity.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.WebClient;

public class YuyueWebSameActivity extends WebViewActivity {
	YuyueWebSameActivity self;
	PreferencesHelper preferences;


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otherwebview);
		self = this;
		((TextView) findViewById(R.id.top_title)).setText(this.getIntent()
				.getStringExtra("title"));

		((TextView) findViewById(R.id.backbtn))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						finish();
					}
				});

		url = this.getIntent().getStringExtra("url");
		
		progressBar = (ProgressBar) findViewById(R.id.web_progressBar);
		contentLayout = (LinearLayout) findViewById(R.id.web_contentLayout);
		webView = (WebView) findViewById(R.id.web_webView);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setDefaultTextEncodingName("utf-8");  
		webView.getSettings().setDomStorageEnabled(true);  
		webView.getSettings().setBuiltInZoomControls(true);  
		
		// Wide viewport and overview mode fit the page to the screen width. An initial scale of
		// 100 starts the page at full size.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setInitialScale(100); 
	 
	 	webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		preferences = new PreferencesHelper(self);

		webView.setWebViewClient(new WebClient(this));

		webView.loadUrl(url);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back event finishes the activity, and repeats from a held key are
		// skipped. Every key event is still passed on to the parent class's handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			YuyueWebSameActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
