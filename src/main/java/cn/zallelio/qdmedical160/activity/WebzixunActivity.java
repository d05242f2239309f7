/*
 * Displays one health article passed in the intent as a HealthItem. The title and time go into
 * text views, and the picture is loaded asynchronously or its view removed when there is none. The
 * description is rendered as HTML in a WebView.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.HealthItem;
import cn.zallelio.qdmedical160.until.AsynImageLoader;
import cn.zallelio.qdmedical160.until.Until;

/**
 * 健康资讯
 * Shows one health article (extra "item", HealthItem): title, time, picture and its text as a
 * web page.
 */
public class WebzixunActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zixun_news);
		HealthItem item = (HealthItem) getIntent().getSerializableExtra("item");
		((TextView) findViewById(R.id.title)).setText("健康资讯");
		findViewById(R.id.title_top_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.news_title)).setText(item.getTitle());
		((TextView) findViewById(R.id.news_time)).setText(item.getAdd_time());
		ImageView imageView = (ImageView) findViewById(R.id.news_image);
		// A missing picture hides the view with GONE, so the layout closes up instead of leaving
		// an empty space.
		if (!Until.isNullOrEmpty(item.getImage())) {
			AsynImageLoader.loadImage(this, item.getImage(), imageView);
		} else {
			imageView.setVisibility(View.GONE);
		}
		WebView webView = (WebView) findViewById(R.id.news_content);
		// A null description is turned into an empty string, so the WebView shows a blank page.
		webView.loadDataWithBaseURL(null, item.getDescription() == null ? "" : item.getDescription(),
				"text/html", "utf-8", null);
	}
}
