/*
 * Keeps each link clicked in a WebView loading inside that same view.
 */
package cn.zallelio.qdmedical160.until;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面内打开链接的 WebViewClient
 */
public class WebClient extends WebViewClient {

	public WebClient(Context context) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView that this client has handled the load.
		view.loadUrl(url);
		return true;
	}
}
