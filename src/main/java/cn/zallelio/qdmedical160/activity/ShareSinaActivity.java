/*
 * Shares text to Weibo through the Weibo share SDK, in one of two modes set by the intent. With a
 * "str" extra, it sends a text-only request at once and finishes. Otherwise it renders the
 * "content" extra, shortened if long, into a watermarked bitmap, saves it and shows a preview. The
 * share button then sends the full text and the saved image path. Results come back through
 * handleWeiboResponse into onResponse. mWeiboShareAPI is created in onCreate and used by every
 * later call.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.until.Until;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.exception.WeiboShareException;

public class ShareSinaActivity extends BaseActivity implements View.OnClickListener, IWeiboHandler.Response{
	TextView titleView, backView,shareButton;
	ShareSinaActivity activity;
	TextView contentView;
	ImageView previewImage;
	/**
	 * Set by Until.saveBitmap in content mode. It stays "" in "str" mode.
	 */
	String imagePath ="";
    RelativeLayout container;
    /**
     * The full text to share. The preview bitmap uses a shortened copy, but getTextObj always
     * sends this full value.
     */
    String text = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_sina);
		activity = this;
		titleView = (TextView) findViewById(R.id.titleBar_txt);
		titleView.setText("新浪微博");
		backView = (TextView) findViewById(R.id.titleBar_back_txt);
		backView.setOnClickListener(this);
		shareButton = (TextView) findViewById(R.id.titleBar_next_txt);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(this);
		shareButton.setText("分享 >");
		previewImage = (ImageView) findViewById(R.id.share_sina_image);
		contentView = (TextView) findViewById(R.id.share_sina_textview);
		container = (RelativeLayout) findViewById(R.id.share_sina_container);
		// 创建微博 SDK 接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");

        // 未安装微博客户端时监听下载取消
        boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
        // The cancel-download listener is registered only when the Weibo client is not installed.
        // It only shows a toast.
        if (!isInstalledWeibo) {
            mWeiboShareAPI.registerWeiboDownloadListener(new IWeiboDownloadListener() {
			
				@Override
				public void onCancel() {
					Toast.makeText(activity, 
		                    "取消下载", Toast.LENGTH_SHORT).show();
				}
			});
        }

        // When the activity is recreated, the current intent goes to the SDK so a pending share
        // result can reach onResponse.
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
        if(getIntent().hasExtra("str")){//转发分享

            
            // The request is sent only if the environment check and the API-support check both
            // pass. The transaction is the current time in milliseconds.
            if (mWeiboShareAPI.checkEnvironment(true)) {
            	mWeiboShareAPI.registerApp();   // 将应用注册到微博客户端
            	boolean isSupportWeiboAPI = mWeiboShareAPI.isWeiboAppSupportAPI();
                if (isSupportWeiboAPI) {
                    text = getIntent().getStringExtra("str");
                    
                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                    weiboMessage.textObject = getTextObj();

                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.multiMessage = weiboMessage;
                    mWeiboShareAPI.sendRequest(request);
                } else {
                    Toast.makeText(this, R.string.weibosdk_toast_api_lower, Toast.LENGTH_SHORT).show();
                    
                }
            } 
            // Runs whether or not the request was sent, so "str" mode never shows the preview
            // screen.
            finish();
        }else{
            text = getIntent().getStringExtra("content");
            String message = "";
            // Text longer than 85 characters keeps its first 84 and gains "...". For example, 100
            // characters become 87, while exactly 85 are kept whole.
            if(this.text.length() > 85){
            	message = text.substring(0, 84);	
            	message += "...";
            }else {
            	message = text;
            }
			// The shortened message is drawn into a bitmap and saved with the "1" argument. The
			// returned path is what the share button attaches.
			Bitmap bit = Until.createWatermarkedBitmap(activity, message);
			imagePath = Until.saveBitmap(activity, bit, "1");
			previewImage.setImageBitmap(bit);
			
        }
	}
	private IWeiboShareAPI mWeiboShareAPI = null;
	
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Gives the SDK the intent that reuses this activity, so a result returned from the Weibo
        // client reaches onResponse.
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // errCode 0 shows success, 1 shows cancelled and 2 shows failure with errMsg. Any other
        // code shows nothing.
        switch (baseResp.errCode) {
        case 0:
            Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();           
            break;
        case 1:
            Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
            break;
        case 2:
            Toast.makeText(this, 
                    getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResp.errMsg, 
                    Toast.LENGTH_LONG).show();
            break;
        }
    }

    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleBar_back_txt:
			this.finish();
			break;
		// The share button sends the full text plus the saved image. A WeiboShareException from
		// the SDK calls is printed and its message shown as a toast.
		case R.id.titleBar_next_txt:
		    try {
	            if (mWeiboShareAPI.checkEnvironment(true)) {
	            	mWeiboShareAPI.registerApp();   // 将应用注册到微博客户端
	            	boolean isSupportWeiboAPI = mWeiboShareAPI.isWeiboAppSupportAPI();
	                if (isSupportWeiboAPI) {
	                	WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
	                	
	                	weiboMessage.textObject = getTextObj();
	                	ImageObject imageObject = new ImageObject();
	                	imageObject.imagePath = this.imagePath;
	                	weiboMessage.imageObject = imageObject;

	                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
	                    request.transaction = String.valueOf(System.currentTimeMillis());
	                    request.multiMessage = weiboMessage;
	                    mWeiboShareAPI.sendRequest(request);
	                } else {
	                    Toast.makeText(this, R.string.weibosdk_toast_api_lower, Toast.LENGTH_SHORT).show();
	                   
	                }
	            } 
		    } catch (WeiboShareException ex) {
	            ex.printStackTrace();
	            Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
	        }
			break;
		default:
			break;
		}
	}
}
