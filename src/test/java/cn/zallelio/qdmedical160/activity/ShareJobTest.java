/*
 * Shares one review from a doctor's review list and checks what reaches the WeChat and Weibo SDK
 * classes. setUp opens the review list and waits for its two reviews. share() finds the row
 * holding REVIEW, opens its menu and then the share popup, taps one target and returns the intent
 * that the tap started. Each test opens that intent as the share screen and checks the request
 * recorded on the SDK class (WXAPIFactory.lastReq or WeiboShareSDK.lastRequest).
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;

import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A review shared from a doctor's reviews (ThkListActivity's share menu) to WeChat and to Weibo, on their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
	/**
	 * Text used both to find the row to share and to check the shared Weibo content.
	 */
	static final String REVIEW = "张主任非常耐心";
	/**
	 * Set in setUp and used by share() in each test.
	 */
	ThkListActivity reviews;

	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
		// as DocMainActivity's 点评 tile starts it
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ThkListActivity.class);
		reviews = TestApp.open(ThkListActivity.class, i.putExtra("doc_id", "1001").putExtra("dep_id", "2101").putExtra("type", "1"));
		// Doctor 1001 in department 2101 has two reviews, and rows are read only after both have
		// loaded.
		TestApp.waitUntil(() -> reviews.items.size() == 2);
	}

	/** Opens the share menu of the review REVIEW and taps one of its targets; the screen it starts. */
	Intent share(int target) {
		ListView list = (ListView) reviews.findViewById(R.id.listview);
		// Rows are built one by one and matched by text. If none holds REVIEW, no row menu is
		// opened before the share icon is tapped.
		for (int n = 0; n < list.getAdapter().getCount(); n++) {
			View row = list.getAdapter().getView(n, null, list);
			if (TestApp.texts(row).contains(REVIEW)) {
				row.findViewById(R.id.menu_thk_more).performClick();
				break;
			}
		}
		reviews.shareIcon.performClick();
		// The share popup must be open before one of its targets can be tapped inside its content
		// view.
		assertTrue(reviews.sharePopup.isShowing());
		reviews.sharePopup.getContentView().findViewById(target).performClick();
		// The caller opens this intent itself, since tapping a target only records the start.
		return shadowOf(reviews).getNextStartedActivity();
	}

	@Test
	public void aReviewGoesToAWeChatFriendAndToMomentsAsAPicture() {
		Intent next = share(R.id.share_wx_icon_layout);
		ShareWXActivity wx = TestApp.open(ShareWXActivity.class, next);
		// The WeChat share screen sends the request and finishes itself without waiting for input.
		assertTrue(wx.isFinishing());
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		// The request is sent as a picture: its transaction starts with "img", the image is 600
		// pixels wide and its thumbnail 150.
		assertTrue(req.transaction.startsWith("img"));
		byte[] picture = ((WXImageObject) req.message.mediaObject).imageData;
		assertEquals(600, BitmapFactory.decodeByteArray(picture, 0, picture.length).getWidth());
		assertEquals(150, BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length).getWidth());

		// The moments target goes through the same screen and differs only in the scene of the
		// request.
		TestApp.open(ShareWXActivity.class, share(R.id.share_wxzone_icon_layout));
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.lastReq).scene);
	}

	@Test
	public void aReviewGoesToWeiboAsTextWithItsPictureAndWeibosAnswerIsShown() {
		Intent next = share(R.id.share_weibo_icon_layout);
		assertTrue(next.getStringExtra("content").contains(REVIEW));
		// Built through a controller so that Weibo's answer can be handed in later with newIntent.
		ActivityController<ShareSinaActivity> controller = Robolectric.buildActivity(ShareSinaActivity.class, next).setup();
		ShareSinaActivity weibo = controller.get();
		// The whole visible text of the screen is exactly its title and its two title-bar buttons.
		assertEquals("新浪微博\n返回\n分享 >\n", TestApp.texts(weibo.getWindow().getDecorView()));
		assertNotNull(weibo.previewImage.getDrawable());

		((TextView) weibo.findViewById(R.id.titleBar_next_txt)).performClick();
		SendMultiMessageToWeiboRequest req = (SendMultiMessageToWeiboRequest) WeiboShareSDK.lastRequest;
		// The text sent is the content extra unchanged, and the picture is written to a file 600
		// pixels wide.
		assertEquals(next.getStringExtra("content"), req.multiMessage.textObject.text);
		assertEquals(600, BitmapFactory.decodeFile(req.multiMessage.imageObject.imagePath).getWidth());

		// Weibo answers by handing the screen an intent
		controller.newIntent(new Intent().putExtra("_weibo_resp_errcode", 0));
		// An error code of 0 is shown as success.
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		controller.newIntent(new Intent().putExtra("_weibo_resp_errcode", 2).putExtra("_weibo_resp_errstr", "网络错误"));
		// Any other code is shown as failure with the error string appended after "Error Message:
		// ".
		assertEquals("分享失败Error Message: 网络错误", ShadowToast.getTextOfLatestToast());
		weibo.findViewById(R.id.titleBar_back_txt).performClick();
		// The back button closes the share screen.
		assertTrue(weibo.isFinishing());
	}
}
