/*
 * Robolectric tests cover the notice hub DynamicActivity, opened from MyActivity, and the handling
 * of push messages. The hub shows count badges for system notices, health news and mentions,
 * filled from the StubServer. Tapping a kind clears its badge and opens its list. The list stores
 * an id in preferences (sys_id, news_id), so the next visit counts only items that are newer.
 * Mentions count only for a logged-in user, and a guest is sent to log in. The push tests send the
 * push service's message broadcast and check that the screen in front shows a
 * MyDialog3_NewMessageShow, and that its confirm button opens the screen for the msg_type.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;
import cn.zallelio.qdmedical160.adapter.MyDialog3_NewMessageShow;
import cn.zallelio.qdmedical160.activity.healthmanager.HealthManagerListActivity;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.push.example.NewMsgNum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NoticesJobTest {
	@Before
	public void setUp() {
		// No login here, so tests start as a guest and log in themselves where needed.
		TestApp.freshStart();
	}

	/** Opens the notice hub as the "我的" tab does. */
	private static DynamicActivity openHub() {
		MyActivity my = TestApp.open(MyActivity.class);
		TestApp.click(my.findViewById(R.id.my_notice));
		return TestApp.follow(my, DynamicActivity.class);
	}

	private static String badge(DynamicActivity hub, int id) {
		TextView v = (TextView) hub.findViewById(id);
		// A hidden badge reads as "", so tests compare with "" for no count and wait for a
		// non-empty value to know the counts have arrived.
		return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
	}

	@Test
	public void theHubCountsNewNoticesAndASystemNoticeOpensUntilRead() {
		DynamicActivity hub = openHub();
		// Only the system badge is waited on; the health and mention badges are read right after
		// it with no separate wait.
		TestApp.waitUntil(() -> !badge(hub, R.id.syst_notice_num_tv).isEmpty());
		assertEquals("1", badge(hub, R.id.syst_notice_num_tv));
		assertEquals("2", badge(hub, R.id.heal_num_tv));
		assertEquals("", badge(hub, R.id.active_num_tv));

		TestApp.click(hub.findViewById(R.id.syst_notice_layout));
		// The badge clears on the tap itself, before the list has loaded.
		assertEquals("", badge(hub, R.id.syst_notice_num_tv));
		NoticeListActivity list = TestApp.follow(hub, NoticeListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listview);
		assertTrue(TestApp.texts(rows).contains("系统升级通知"));
		// sys_id is already stored once the list has loaded, before any notice is opened.
		assertEquals("9101", new PreferencesHelper(list).getString("sys_id"));
		TestApp.clickRow(rows, "系统升级通知");
		NoticeActivity notice = TestApp.follow(list, NoticeActivity.class);
		assertTrue(TestApp.texts(notice.findViewById(R.id.id_content)).contains("本周日凌晨 2:00-4:00 系统升级"));

		// the next visit asks with the read id: no badge; a second notice counts again
		StubServer.state().notices.add(new State.Row().set("id", "9103", "kind", "syst", "title", "门诊时间调整",
				"content", "春节期间门诊时间调整。", "time", "2024-02-01 10:00"));
		DynamicActivity again = openHub();
		TestApp.waitUntil(() -> !badge(again, R.id.syst_notice_num_tv).isEmpty());
		// Only the added notice 9103 counts now, so the badge is 1 again rather than 2.
		assertEquals("1", badge(again, R.id.syst_notice_num_tv));
	}

	@Test
	public void mentionsCountOnlyForALoggedInUserWhoIsAskedToLogIn() {
		State s = StubServer.state();
		// Setting f_id "100" on thanks message 7001 ties it to the user who logs in later, and the
		// doctor's reply gives that user a mention.
		s.find(s.thanks, "msg_id", "7001").set("f_id", "100");
		s.doctorThanksReply("7001", "请按时复查");
		DynamicActivity guest = openHub();
		// The health badge is waited on because the mention badge is expected to stay empty for a
		// guest.
		TestApp.waitUntil(() -> !badge(guest, R.id.heal_num_tv).isEmpty());
		assertEquals("", badge(guest, R.id.active_num_tv));
		TestApp.click(guest.findViewById(R.id.active_layout));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// The guest is sent to LoginActivity instead of the mention list.
		TestApp.follow(guest, LoginActivity.class);

		TestApp.login();
		DynamicActivity hub = openHub();
		TestApp.waitUntil(() -> !badge(hub, R.id.active_num_tv).isEmpty());
		assertEquals("1", badge(hub, R.id.active_num_tv));
		TestApp.click(hub.findViewById(R.id.active_layout));
		assertEquals("", badge(hub, R.id.active_num_tv));
		ActiveListActivity mentions = TestApp.follow(hub, ActiveListActivity.class);
		// The single reply shows as a single item.
		TestApp.waitUntil(() -> mentions.items.size() == 1);
		DynamicActivity later = openHub();
		TestApp.waitUntil(() -> !badge(later, R.id.heal_num_tv).isEmpty());
		// Once the mention list has been opened, the same reply no longer counts.
		assertEquals("", badge(later, R.id.active_num_tv));
	}

	@Test
	public void healthNewsOpensAnArticleAndIsKeptForReadingWithoutTheServer() {
		DynamicActivity hub = openHub();
		TestApp.waitUntil(() -> !badge(hub, R.id.heal_num_tv).isEmpty());
		TestApp.click(hub.findViewById(R.id.heal_layout));
		assertEquals("", badge(hub, R.id.heal_num_tv));
		HealListActivity news = TestApp.follow(hub, HealListActivity.class);
		// news_id is already stored when the list has loaded its two items.
		TestApp.waitUntil(() -> news.items.size() == 2);
		assertEquals("2", new PreferencesHelper(news).getString("news_id"));
		// oldest group first: a group of two (header and one child), then a single article
		View group = news.adapter.getView(0, null, news.listView);
		String shown = TestApp.texts(group);
		assertTrue(shown, shown.contains("科学饮水小知识") && shown.contains("久坐的危害"));
		((ViewGroup) group.findViewById(R.id.childLayout)).getChildAt(0).performClick();
		WebzixunActivity child = TestApp.follow(news, WebzixunActivity.class);
		assertTrue(TestApp.texts(child.getWindow().getDecorView()).contains("久坐的危害"));
		news.adapter.getView(1, null, news.listView).performClick();
		WebzixunActivity article = TestApp.follow(news, WebzixunActivity.class);
		String page = TestApp.texts(article.getWindow().getDecorView());
		assertTrue(page, page.contains("秋季防过敏") && page.contains("健康资讯"));
		// The article body reaches the WebView through loadDataWithBaseURL, which the Robolectric
		// shadow records.
		assertTrue(shadowOf(((android.webkit.WebView) article.findViewById(R.id.news_content))).getLastLoadDataWithBaseURL().data
				.contains("花粉季节外出请佩戴口罩"));

		// read news no longer counts; with nothing new the hub opens the cached list
		StubServer.state().health.clear();
		// With the server's news emptied, the two items and the title checked below can only come
		// from the earlier load.
		DynamicActivity later = openHub();
		// The system badge is waited on because the health badge should stay empty now.
		TestApp.waitUntil(() -> !badge(later, R.id.syst_notice_num_tv).isEmpty());
		assertEquals("", badge(later, R.id.heal_num_tv));
		TestApp.click(later.findViewById(R.id.heal_layout));
		HealListActivity cached = TestApp.follow(later, HealListActivity.class);
		assertEquals(2, cached.items.size());
		assertTrue(TestApp.texts(cached.adapter.getView(1, null, cached.listView)).contains("秋季防过敏"));
	}

	@Test
	public void aPushMessageAsksOnTheScreenInFrontAndOpensTheScreenOfItsType() {
		TestApp.login();
		// The activity is built through a controller so it can be paused and stopped later in the
		// test.
		ActivityController<MyActivity> my = Robolectric.buildActivity(MyActivity.class).setup();
		push(my.get(), "{\"msg_type\": \"ask\"}");
		TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MyDialog3_NewMessageShow);
		MyDialog3_NewMessageShow dialog = (MyDialog3_NewMessageShow) ShadowDialog.getLatestDialog();
		assertTrue(TestApp.texts(dialog.getWindow().getDecorView()).contains("您的咨询有新的回复，是否查看"));
		dialog.findViewById(R.id.rechargeButton).performClick();
		// Confirming dismisses the dialog and marks the "ask" kind as read in NewMsgNum.
		assertTrue(!dialog.isShowing() && !NewMsgNum.isNew(my.get(), "ask"));
		assertEquals(MyZixun_Activity.class.getName(),
				shadowOf(my.get()).getNextStartedActivity().getComponent().getClassName());

		// a follow-up task is counted under "health"; a booking message shows its own title
		push(my.get(), "{\"msg_type\": \"csm\"}");
		// The latest dialog stays the first one until the new broadcast is handled, so the wait is
		// for a different dialog.
		TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.rechargeButton).performClick();
		Intent plans = shadowOf(my.get()).getNextStartedActivity();
		assertEquals(HealthManagerListActivity.class.getName(), plans.getComponent().getClassName());
		// The health plan screen receives the logged-in user's f_id.
		assertEquals("100", plans.getStringExtra("f_id"));
		push(my.get(), "{\"msg_type\": \"treat\", \"title\": \"您已预约成功\"}");
		// Idling the main looper handles the broadcast before the latest dialog is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		MyDialog3_NewMessageShow treat = (MyDialog3_NewMessageShow) ShadowDialog.getLatestDialog();
		assertTrue(TestApp.texts(treat.getWindow().getDecorView()).contains("您已预约成功"));
		treat.findViewById(R.id.closeButton).performClick();
		// Closing, unlike confirming, leaves "treat" marked new and starts no screen.
		assertTrue(!treat.isShowing() && NewMsgNum.isNew(my.get(), "treat"));
		assertNull(shadowOf(my.get()).getNextStartedActivity());

		// a screen not in front: no dialog
		my.pause().stop();
		push(my.get(), "{\"msg_type\": \"mine\"}");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The latest dialog is still the booking one, so the stopped screen showed none.
		assertTrue(ShadowDialog.getLatestDialog() == treat);
	}

	@Test
	public void aPushMessageShowsTheBadgeOfTheMyTabOnAnotherTab() {
		TabMainActivity tabs = TestApp.open(TabMainActivity.class);
		// The badge sits in the indicator view of the tab tagged "我的", reached through the
		// Robolectric shadows of the tab host.
		View badge = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("我的")).getIndicatorAsView()
				.findViewById(R.id.ivBadge);
		// The first tab is current, so the badge is checked on a tab other than the one in front.
		assertEquals(0, tabs.getTabHost().getCurrentTab());
		assertEquals(View.GONE, badge.getVisibility());
		push(tabs, "{\"msg_type\": \"ask\", \"title\": \"医生回复了您\"}");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, badge.getVisibility());
	}

	/** Sends the message broadcast of the push service, as the service does. */
	private static void push(android.content.Context context, String message) {
		// The message is a JSON string with msg_type and an optional title.
		context.sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE).putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING,
				message));
	}
}
