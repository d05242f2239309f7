/*
 * Shows a static HTML page bundled in the app's assets inside a WebView. The title comes from
 * string resources, and a back button finishes the activity.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;

public class XieYiActivity extends BaseActivity {
	XieYiActivity self;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		self = this;
		((TextView) findViewById(R.id.top_title)).setText(R.string.xieyi);

		((TextView) findViewById(R.id.backbtn))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						finish();
					}
				});

		WebView filewebview = (WebView) findViewById(R.id.yhxyWbView);
		// Wide viewport plus overview mode lays the page out at its own width and then zooms out
		// to fit the screen.
		filewebview.getSettings().setUseWideViewPort(true);
		filewebview.getSettings().setLoadWithOverviewMode(true);

		filewebview.loadUrl("file:///android_asset/yonghuxieyi.html");

	}
}
