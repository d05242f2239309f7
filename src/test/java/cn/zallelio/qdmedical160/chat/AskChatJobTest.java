/*
 * Robolectric tests of the consultation list and of one consultation's chat. setUp opens the list
 * and waits for it to load. openChat taps a row and waits for that chat's history. The tests then
 * type, send, take a photo, pay, review or follow through the UI, and afterwards read the stub
 * server's tables (ask messages, asks, thanks, marks, user score) to confirm what was stored. The
 * fields mine and rows are set anew in setUp and are shared with openChat.
 */
package cn.zallelio.qdmedical160.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;
import cn.zallelio.qdmedical160.activity.CommentActivityTwo;
import cn.zallelio.qdmedical160.activity.MyZixun_Activity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;
import stubserver.StubServer;

/** My consultations (seeded: 5101 replied three times, 5102 with its free replies used, 5103 closed) and the chat of one. */
@RunWith(RobolectricTestRunner.class)
public class AskChatJobTest {
	MyZixun_Activity mine;
	ListView rows;

	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
		mine = TestApp.open(MyZixun_Activity.class);
		rows = (ListView) mine.findViewById(R.id.ny_listview);
		// openChat uses positions 1 to 3, so the list must hold more than three entries before any
		// test taps it.
		TestApp.waitUntil(() -> rows.getAdapter().getCount() > 3);
	}

	/** Opens the chat of list row n (from 1, newest first) as a tap on it does. */
	private AskChatCompositeActivity openChat(int n) {
		// Calls the list's item-click listener for position n, without needing a row view.
		shadowOf(rows).performItemClick(n);
		AskChatCompositeActivity chat = TestApp.follow(mine, AskChatCompositeActivity.class);
		ListView msgs = (ListView) chat.findViewById(R.id.chat_for_question_listview);
		// More than two entries means the seeded history has arrived, so tests can read it right
		// away.
		TestApp.waitUntil(() -> msgs.getAdapter().getCount() > 2);
		return chat;
	}

	private static List<State.Row> msgs(String askId) {
		State s = StubServer.state();
		// This is called again inside each waitUntil, so every poll re-reads the ask_id rows and
		// sees messages the app has just posted.
		return s.where(s.askMsgs, "ask_id", askId);
	}

	@Test
	public void chatWithTheDoctor() throws Exception {
		String list = TestApp.texts(rows);
		// Each row reads title, doctor and status on separate lines. The next check requires the
		// hypertension consultation to be listed above the stomach one.
		assertTrue(list, list.contains("血压偏高需要吃药吗\n李慧敏\n医生已回复"));
		assertTrue(list, list.indexOf("血压偏高") < list.indexOf("饭后胃胀反酸"));

		AskChatCompositeActivity chat = openChat(1);
		assertEquals("李慧敏", ((TextView) chat.findViewById(R.id.head_title)).getText().toString());
		// Consultation 5101 has not used up its free replies, so the pay button is not shown.
		assertFalse(chat.findViewById(R.id.btn_goto_pay).isShown());
		String shown = TestApp.texts(chat.findViewById(R.id.chat_for_question_listview));
		assertTrue(shown, shown.contains("建议开始服药，低盐饮食。\n"));
		// Besides the server, the app keeps a local copy of the chat in its message provider under
		// _ask_5101. That copy must hold five messages; try-with-resources closes the cursor.
		try (Cursor c = chat.getContentResolver().query(
				Uri.parse("content://cn.zallelio.qdmedical160.provider.MessageProvider/_ask_5101"), null, null, null, null)) {
			assertEquals(5, c.getCount());
		}

		((EditText) chat.findViewById(R.id.chat_edit)).setText("吃药后有点头晕正常吗");
		chat.findViewById(R.id.send_message_btn).performClick();
		// The sixth server row, index 5, must be the text just sent.
		TestApp.waitUntil(() -> msgs("5101").size() == 6);
		assertEquals("吃药后有点头晕正常吗", msgs("5101").get(5).s("text"));
		View history = chat.findViewById(R.id.chat_for_question_listview);
		TestApp.waitUntil(() -> TestApp.texts(history).contains("吃药后有点头晕正常吗"));

		chat.findViewById(R.id.voice_btn).performClick();
		chat.findViewById(R.id.btn_take_photo).performClick();
		// TestApp.takePhoto supplies the camera result. The message stored from it must carry
		// class "2", which differs from the text message above.
		TestApp.takePhoto(chat);
		TestApp.waitUntil(() -> msgs("5101").size() == 7);
		assertEquals("2", msgs("5101").get(6).s("class"));

		// three doctor replies: the review link takes the follow button's place
		assertEquals(View.GONE, chat.findViewById(R.id.doc_collection).getVisibility());
		chat.findViewById(R.id.goto_comment).performClick();
		// Confirms the dialog. Idling the main looper then runs the work the click posted, so the
		// review activity has been started before follow looks for it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		CommentActivityTwo review = TestApp.follow(chat, CommentActivityTwo.class);
		((RatingBar) review.findViewById(R.id.rating_overall)).setRating(5);
		((EditText) review.findViewById(R.id.comment_content)).setText("李医生回复很及时");
		// The title-bar button submits the five-star rating and its text.
		review.findViewById(R.id.title_right).performClick();
		TestApp.waitUntil(() -> review.isFinishing());
		State s = StubServer.state();
		// Submitting marks the ask with do_thx "1" and appends a thanks row with the text and the
		// replying doctor, 1002.
		assertEquals("1", s.find(s.asks, "ask_id", "5101").s("do_thx"));
		State.Row thanks = s.thanks.get(s.thanks.size() - 1);
		assertEquals("李医生回复很及时", thanks.s("content"));
		assertEquals("1002", thanks.s("doctor_id"));
		// Finishing the review returns the user to the consultation list.
		Intent back = shadowOf(review).getNextStartedActivity();
		assertEquals(MyZixun_Activity.class.getName(), back.getComponent().getClassName());
	}

	/** The doctor has replied five times for free: the user pays the price (15 元) in points and goes on (too few points: WeixinChatJobTest). */
	@Test
	public void payToGoOn() {
		// Row 2 is 5102, whose free replies are used up, so the pay bar must show.
		AskChatCompositeActivity chat = openChat(2);
		View payBar = chat.findViewById(R.id.text_zhifu);
		assertEquals(View.VISIBLE, payBar.getVisibility());

		State s = StubServer.state();
		// Adds 2000 points to user 100 so that the balance covers the price.
		s.addScore("100", 2000, "充值");
		chat.findViewById(R.id.btn_goto_pay).performClick();
		TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		// The button in the payment dialog confirms the payment; the bar hides once it succeeds.
		ShadowDialog.getLatestDialog().findViewById(R.id.rechargeButton).performClick();
		TestApp.waitUntil(() -> payBar.getVisibility() == View.GONE);
		// The balance left after paying must be 500.
		assertEquals("500", s.user("13800000000").s("score"));
		((EditText) chat.findViewById(R.id.chat_edit)).setText("还要吃多久");
		chat.findViewById(R.id.send_message_btn).performClick();
		// After the payment the chat accepts messages again; the server count for 5102 reaching
		// nine shows the new one was stored.
		TestApp.waitUntil(() -> msgs("5102").size() == 9);
	}

	/** A closed consultation shows it is closed and hides the input; the doctor can still be followed. */
	@Test
	public void closedConsultationTakesNoReply() {
		// A closed consultation lists "评价" as its status in place of a reply state.
		assertTrue(TestApp.texts(rows), TestApp.texts(rows).contains("眼睛干涩发红\n刘芳\n评价"));
		AskChatCompositeActivity chat = openChat(3);
		assertFalse(chat.findViewById(R.id.chat_edit).isShown());
		assertTrue(chat.findViewById(R.id.tv_isclose).isShown());

		TextView follow = (TextView) chat.findViewById(R.id.doc_collection);
		assertEquals("+关注", follow.getText().toString());
		follow.performClick();
		// The follow is saved asynchronously, so the label is polled until it changes.
		TestApp.waitUntil(() -> follow.getText().toString().equals("已关注"));
		State s = StubServer.state();
		// Exactly one mark with type_id 1005 must exist, so a second stored follow would also fail
		// this check.
		assertEquals(1, s.where(s.marks, "type_id", "1005").size());
	}
}
