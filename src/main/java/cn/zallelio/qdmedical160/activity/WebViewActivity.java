package cn.zallelio.qdmedical160.activity;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class WebViewActivity extends BaseActivity {
	
	public ProgressBar progressBar = null;   
    public WebView webView = null;   
    public LinearLayout contentLayout = null;
    public String url = null;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean canBack = false;
		try {
			canBack = webView.canGoBack();
		} catch (Exception e) {
		}
		
		if(keyCode == KeyEvent.KEYCODE_BACK && canBack) {
			webView.goBack();
			//当进入浏览界面后调用系统返回键时  
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/** False until the first resume, which follows onCreate's own load of the page. */
	boolean resumedOnce = false;

	@Override
	protected void onResume() {
		super.onResume();
		// A later resume, e.g. back from the payment app, loads the page again so that it shows
		// what was paid meanwhile.
		if (resumedOnce) {
			webView.loadUrl(url);
		}
		resumedOnce = true;
	}
}
