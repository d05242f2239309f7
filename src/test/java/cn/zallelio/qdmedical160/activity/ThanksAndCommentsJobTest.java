/*
 * Covers the doctor review list, the mentions list and the disease and news comment lists, each
 * opened with the extras its usual caller passes. The tests change rows in StubServer.state()
 * before opening a screen, then check both the screen's texts and the rows that the screen's
 * requests wrote.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ThanksAndCommentsJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
	}

	/**
	 * Extras are given as key and value pairs in turn. An odd count fails on the missing value at
	 * extras[k + 1].
	 */
	private static Intent intent(Class<?> screen, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra(extras[k], extras[k + 1]);
		return i;
	}

	@Test
	public void reviewsOfADoctorAreListedAndOneGetsAReply() {
		// as DocMainActivity's 点评 tile starts it
		ThkListActivity reviews = TestApp.open(ThkListActivity.class,
				intent(ThkListActivity.class, "doc_id", "1001", "dep_id", "2101", "type", "1"));
		ListView list = (ListView) reviews.findViewById(R.id.listview);
		// Doctor 1001 has two reviews, one of them already carrying a reply.
		TestApp.waitUntil(() -> reviews.items.size() == 2);
		String shown = TestApp.texts(reviews.getWindow().getDecorView());
		assertTrue(shown, shown.contains("点 评") && shown.contains("预约方便，看病效率高。") && shown.contains("谢谢您的信任"));

		// The row at position 1 is review 7002, as the check on the saved reply below shows.
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.menu_thk_more).performClick();
		assertTrue(reviews.menuPopup.isShowing());
		// Replying goes through the row's menu popup and then a separate reply popup holding the
		// edit box and the send icon.
		reviews.replyIcon.performClick();
		assertTrue(reviews.replyPopup.isShowing());
		reviews.replyEdit.setText("我也觉得很方便");
		reviews.sendReplyIcon.performClick();
		TestApp.waitUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
		State s = StubServer.state();
		// The reply is stored as the first entry of the review's relist, and the list shows it
		// after sending.
		assertEquals("我也觉得很方便", s.find(s.thanks, "msg_id", "7002").rows("relist").get(0).s("content"));
		assertTrue(TestApp.texts(list).contains("我也觉得很方便"));
	}

	@Test
	public void aMentionOpensTheThanksItRepliesToAndEmptyListsShowTheirTips() {
		ActiveListActivity none = TestApp.open(ActiveListActivity.class);
		// With no mentions, the list is hidden and the empty view shows its tip.
		TestApp.waitUntil(() -> none.findViewById(R.id.list_id).getVisibility() == View.GONE);
		assertTrue(TestApp.texts(none.findViewById(android.R.id.empty)).contains("还没有人提到您哦！"));

		State s = StubServer.state();
		// With f_id set on review 7001 and a doctor reply added, the same screen opened again
		// lists exactly one mention.
		s.find(s.thanks, "msg_id", "7001").set("f_id", "100");
		s.doctorThanksReply("7001", "请按时复查");
		// as DynamicActivity starts it
		ActiveListActivity mentions = TestApp.open(ActiveListActivity.class);
		ListView list = (ListView) mentions.findViewById(R.id.list_id);
		TestApp.waitUntil(() -> mentions.items.size() == 1);
		assertTrue(TestApp.texts(list).contains("张建国 回复了您的评价：请按时复查"));
		// Clicking the mention opens the review list filtered to the one review that it replies
		// to.
		list.performItemClick(null, 1, 1);
		ThkListActivity thanks = TestApp.follow(mentions, ThkListActivity.class);
		TestApp.waitUntil(() -> thanks.items.size() == 1);
		String shown = TestApp.texts(thanks.findViewById(R.id.listview));
		assertTrue(shown, shown.contains("张主任非常耐心") && shown.contains("请按时复查"));

		// Doctor 1002 has no reviews, so the list is hidden and its empty text shown.
		ThkListActivity empty = TestApp.open(ThkListActivity.class,
				intent(ThkListActivity.class, "doc_id", "1002", "dep_id", "2101", "type", "1"));
		TestApp.waitUntil(() -> empty.findViewById(R.id.listview).getVisibility() == View.GONE);
		assertTrue(TestApp.texts(empty.findViewById(R.id.listview_empty_txt)).contains("还没有点评哦！~"));
	}

	@Test
	public void commentsOfADiseaseLoadPageByPageAndNewsCommentsShow() {
		State s = StubServer.state();
		// Worked example: 11 comments for disease 302 give a first page of 10 with 查看更多. Loading
		// more brings the count to 11, and the footer is gone.
		for (int n = 0; n < 11; n++)
			s.illComments.add(new State.Row().set("ill_id", "302", "user_name", "用户" + n, "content", "评论" + n,
					"add_time", "2024-01-01 10:00"));
		// as JibingdetailActivity starts it
		PingLunListActivity comments = TestApp.open(PingLunListActivity.class,
				intent(PingLunListActivity.class, "ill_id", "302"));
		ListView list = (ListView) comments.findViewById(R.id.ah_listView);
		TestApp.waitUntil(() -> comments.comments.size() == 10);
		assertTrue(TestApp.texts(list).contains("查看更多"));
		TestApp.loadMore(list);
		TestApp.waitUntil(() -> comments.comments.size() == 11);
		String shown = TestApp.texts(list);
		assertTrue(shown, shown.contains("用户0\n") && !shown.contains("查看更多"));

		// Opened with new_id instead of ill_id, the screen lists the news item's single comment,
		// and no more-footer appears.
		PingLunListActivity news = TestApp.open(PingLunListActivity.class,
				intent(PingLunListActivity.class, "new_id", "9001"));
		TestApp.waitUntil(() -> news.comments.size() == 1);
		assertTrue(TestApp.texts(news.findViewById(R.id.ah_listView)).contains("很实用，转给家里老人看看。"));
		assertFalse(TestApp.texts(news.findViewById(R.id.ah_listView)).contains("查看更多"));
	}
}
