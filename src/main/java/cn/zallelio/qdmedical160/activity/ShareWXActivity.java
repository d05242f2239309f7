/*
 * Shares either plain text or a text-watermarked image to WeChat as soon as the screen opens, then
 * closes itself. onCreate reads the launching intent. A "type" extra picks the target scene. A
 * "str" extra sends a text message; otherwise the "content" extra is shortened, drawn onto a
 * bitmap by Until.createWatermarkedBitmap, shown in the preview and sent as an image with a
 * 150-pixel thumbnail. Each request is tagged with an id from buildTransaction.
 */
package cn.zallelio.qdmedical160.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.until.Until;
import cn.zallelio.qdmedical160.wxapi.Util;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareWXActivity extends BaseActivity implements OnClickListener {

	private IWXAPI wxApi;
	ShareWXActivity activity;

	TextView titleView, closeView, shareView, extraView;
	ImageView previewImage;

	String shareText = "";
	String shareType = "0";

	/**
	 * Appends the current time in milliseconds to the type, for example "text" at 1700 ms gives
	 * "text1700"; a null type yields only the digits, and two calls with the same type in the same
	 * millisecond give equal ids.
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: (type + System.currentTimeMillis());
	}

	/**
	 * Closes the screen when the left title-bar text is tapped.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.lefttext:
			finish();
			break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_photo);
		activity = this;

		titleView = (TextView) findViewById(R.id.lehome_top_title);
		titleView.setText("微信");

		closeView = (TextView) findViewById(R.id.lefttext);
		closeView.setOnClickListener(this);

		shareView = (TextView) findViewById(R.id.righttext);
		shareView.setVisibility(View.VISIBLE);
		shareView.setOnClickListener(this);
		shareView.setText("分享 >");

		previewImage = (ImageView) findViewById(R.id.doctor_photo_f);

		extraView = (TextView) findViewById(R.id.share_text_watermard);

		// The API object has to be created and registered with the app id before sendReq is called
		// below.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		wxApi.registerApp("YOUR_WX_APP_ID");

		// Without a "type" extra the default "0" stays, which selects a chat session; any other
		// value selects the timeline.
		if (getIntent().hasExtra("type")) {

			shareType = getIntent().getStringExtra("type");
		}

		// A "str" extra takes the text path and skips the image path entirely, even when "content"
		// is also present.
		if (getIntent().hasExtra("str")) {
			shareText = getIntent().getStringExtra("str");
			WXTextObject textObj = new WXTextObject();
			textObj.text = shareText;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = shareText;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("text");
			req.message = msg;
			if (shareType.equals("0")) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			wxApi.sendReq(req);
			// The activity finishes right after handing the request over, so the screen is only a
			// pass-through.
			finish();
		} else {
			// This branch needs the "content" extra to be present, since its length is read next.
			shareText = getIntent().getStringExtra("content");

			String waterMarkText = shareText;
			// Text of up to 85 characters is kept whole; a 90-character text becomes its first 84
			// characters followed by "...".
			if (waterMarkText.length() > 85)
				waterMarkText = shareText.substring(0, 84) + "...";
			Bitmap resBitmap = Until.createWatermarkedBitmap(activity,
					waterMarkText);
			previewImage.setImageBitmap(resBitmap);

			WXImageObject imgObj = new WXImageObject(resBitmap);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			// The thumbnail is scaled to a fixed 150 by 150 square, so the source aspect ratio is
			// not kept.
			int THUMB_SIZE = 150;
			Bitmap thumbBmp = Bitmap.createScaledBitmap(resBitmap, THUMB_SIZE,
					THUMB_SIZE, true);
			resBitmap.recycle();
			msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			if (shareType.equals("0")) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			wxApi.sendReq(req);
			finish();
		}
	}

}
