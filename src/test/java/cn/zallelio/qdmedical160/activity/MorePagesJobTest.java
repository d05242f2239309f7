/*
 * Opens the pages reached from the More screen, plus the booking-rules and generic web screens,
 * from a fresh, logged-in start. fromMore opens MoreActivity, taps one entry and follows to the
 * screen it starts. Feedback is refused when empty. Otherwise it is recorded in the server state
 * with its content, phone and city. A failed send is retried through the retry dialog. The about
 * text and the bundled user agreement are checked, and the web screens are checked through the URL
 * their WebView last loaded.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

/** Feedback, about, the user agreement and the web pages, opened where the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class MorePagesJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
	}

	/**
	 * The entry is a view id on the More screen; the generic return type lets each test get the
	 * screen it expects.
	 */
	private static <T extends android.app.Activity> T fromMore(int entry, Class<T> screen) {
		MoreActivity more = TestApp.open(MoreActivity.class);
		TestApp.click(more.findViewById(entry));
		return TestApp.follow(more, screen);
	}

	@Test
	public void feedbackIsSentWithThePhoneAndAnEmptyTextIsRefused() {
		FeedbackActivity feedback = fromMore(R.id.more_feedback, FeedbackActivity.class);
		TestApp.click(feedback.findViewById(R.id.right));
		assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
		// The empty text is refused on the device side, before any request reaches the server.
		assertTrue(StubServer.state().feedback.isEmpty());

		((EditText) feedback.findViewById(R.id.content_input_et)).setText("希望增加夜间门诊的预约");
		((EditText) feedback.findViewById(R.id.phone_input_et)).setText("13900000000");
		TestApp.click(feedback.findViewById(R.id.right));
		TestApp.waitUntil(feedback::isFinishing);
		// The thank-you toast and the screen closing come only after the server has stored the
		// feedback.
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		State.Row sent = StubServer.state().feedback.get(0);
		assertEquals("希望增加夜间门诊的预约", sent.s("content"));
		assertEquals("13900000000", sent.s("phone"));
		assertEquals("5", sent.s("city_id"));
	}

	@Test
	public void aFailedSendIsOfferedAgain() {
		FeedbackActivity feedback = fromMore(R.id.more_feedback, FeedbackActivity.class);
		((EditText) feedback.findViewById(R.id.content_input_et)).setText("挂号页面打不开");
		StubServer.stop();
		TestApp.click(feedback.findViewById(R.id.right));
		// The send fails while the server is stopped. Accepting 提交失败，是否重新提交? sends it again, and
		// the text is stored.
		TestApp.retryAfterFailure("提交失败，是否重新提交?");
		TestApp.waitUntil(feedback::isFinishing);
		assertEquals("挂号页面打不开", StubServer.state().feedback.get(0).s("content"));
	}

	@Test
	public void aboutAndTheBundledAgreementShow() throws Exception {
		AboutActivity about = fromMore(R.id.more_about, AboutActivity.class);
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.txt)).getText().toString());
		TextView text = (TextView) about.findViewById(R.id.about_1);
		assertTrue(text.getText().toString().contains("预约挂号"));
		// The about text carries exactly one link span.
		assertEquals(1, text.getUrls().length);
		TestApp.click(about.findViewById(R.id.bac));
		assertTrue(about.isFinishing());

		XieYiActivity xieyi = fromMore(R.id.more_xieyi, XieYiActivity.class);
		assertEquals("用户协议", ((TextView) xieyi.findViewById(R.id.top_title)).getText().toString());
		String url = shadowOf((WebView) xieyi.findViewById(R.id.yhxyWbView)).getLastLoadedUrl();
		// The agreement is loaded from the app's own assets, and the asset itself is read to check
		// that it holds the title text.
		assertEquals("file:///android_asset/yonghuxieyi.html", url);
		try (InputStream page = xieyi.getAssets().open("yonghuxieyi.html")) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
		}
	}

	@Test
	public void theBookingRulesOpenAsAWebPage() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), DoConfirmActivity.class);
		// The confirm screen needs only these extras to show its rules link; unit_id 21 ends up in
		// the rules URL.
		in.putExtra("sch_id", "50002").putExtra("unit_id", "21").putExtra("dep_id", "500021").putExtra("endTime", "09:00");
		DoConfirmActivity confirm = TestApp.open(DoConfirmActivity.class, in);
		TestApp.click(confirm.findViewById(R.id.textView3));
		WebSame2Activity rules = TestApp.follow(confirm, WebSame2Activity.class);
		assertEquals("预约规则", ((TextView) rules.findViewById(R.id.mainTitle)).getText().toString());
		String url = shadowOf((WebView) rules.findViewById(R.id.webView)).getLastLoadedUrl();
		// Only the end of the URL is checked, which is where the unit_id from the extras is
		// appended.
		assertTrue(url, url.endsWith("&unit_id=21"));
		TestApp.click(rules.findViewById(R.id.backHome));
		assertTrue(rules.isFinishing());

		// the other web page screen, which no screen opens, reads the same extras
		Intent page = new Intent(RuntimeEnvironment.getApplication(), YuyueWebSameActivity.class);
		// YuyueWebSameActivity takes its title and URL from the extras and loads the URL as given.
		page.putExtra("title", "就诊须知").putExtra("url", StubServer.BASE + "files/none.html");
		YuyueWebSameActivity web = TestApp.open(YuyueWebSameActivity.class, page);
		assertEquals("就诊须知", ((TextView) web.findViewById(R.id.top_title)).getText().toString());
		assertEquals(StubServer.BASE + "files/none.html",
				shadowOf((WebView) web.findViewById(R.id.web_webView)).getLastLoadedUrl());
		// The page stays open after loading and only finishes when its back button is tapped.
		assertFalse(web.isFinishing());
		TestApp.click(web.findViewById(R.id.backbtn));
		assertTrue(web.isFinishing());
	}
}
