/*
 * Follows a consultation from unpaid to paid to closed. The first test opens question 5102 from
 * the consult list, tops up the missing points on the pay page, marks the payment paid on the
 * server, and fakes the pay page's title so the paid chat opens. It then sends text and a photo
 * and closes the question. openPaidChat gives the account enough points and opens the paid chat
 * directly. The other two tests check a picked photo that has no file path and a photo upload that
 * fails and is sent again. msgs() reads the server's messages for the question after each step.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;
import cn.zallelio.qdmedical160.chat.AskChatCompositeActivity;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

/** Too few points to go on with a consultation: top up on the pay page, then the app pays and opens the paid chat. */
@RunWith(RobolectricTestRunner.class)
public class WeixinChatJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
	}

	/**
	 * Server rows for question 5102 in stored order, so the last sent message is the last element.
	 */
	private static List<State.Row> msgs() {
		State s = StubServer.state();
		return s.where(s.askMsgs, "ask_id", "5102");
	}

	@Test
	public void topUpThenPayAndChat() throws Exception {
		State s = StubServer.state();
		MyZixun_Activity mine = TestApp.open(MyZixun_Activity.class);
		ListView rows = (ListView) mine.findViewById(R.id.ny_listview);
		TestApp.waitUntil(() -> rows.getAdapter().getCount() > 3);
		// Row 2 is question 5102, which is unpaid, so its chat shows the pay text.
		shadowOf(rows).performItemClick(2);
		AskChatCompositeActivity chat = TestApp.follow(mine, AskChatCompositeActivity.class);
		TestApp.waitUntil(() -> chat.findViewById(R.id.text_zhifu).getVisibility() == View.VISIBLE);

		// 0 points against 1500: the recharge dialog opens the top-up screen with the shortfall
		chat.findViewById(R.id.btn_goto_pay).performClick();
		TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		// The cancel button of this dialog is the one that opens the top-up screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
		JiFenChongZhiActivity topUp = TestApp.follow(chat, JiFenChongZhiActivity.class);
		// The 1500-point shortfall arrives as an amount of 15, so 100 points make one unit.
		assertEquals("15", topUp.amountEdit.getText().toString());
		TestApp.waitUntil(() -> topUp.payListView != null && topUp.payListView.getAdapter().getCount() > 1);
		TestApp.clickRow(topUp.payListView, "支付宝");
		topUp.confirmButton.performClick();
		WebSameActivity web = TestApp.waitFor(topUp, WebSameActivity.class);

		// the pay page is paid and says so in its title
		assertTrue(s.payRecharge(s.payments.get(s.payments.size() - 1).s("prepayid")));
		WebView page = (WebView) web.findViewById(R.id.webView);
		// Reporting the title 支付成功 to the page's chrome client makes the web screen open the paid
		// chat.
		shadowOf(page).getWebChromeClient().onReceivedTitle(page, "支付成功");
		WeixinChatDemoActivity paid = TestApp.follow(web, WeixinChatDemoActivity.class);
		// The chat pays with the topped-up points, so the question becomes pay state 2 and the
		// score falls back to 0.
		TestApp.waitUntil(() -> s.find(s.asks, "ask_id", "5102").s("pay_state").equals("2"));
		assertEquals("0", s.user("13800000000").s("score"));
		ListView list = (ListView) paid.findViewById(R.id.chatlist);
		// (the pay bar is left out: the screen sends doPay and getInfo at once, and the bar follows
		// whichever reply comes last)
		TestApp.waitUntil(() -> list.getAdapter().getCount() == 8);
		assertTrue(TestApp.texts(list), TestApp.texts(list).contains("不好转建议做胃镜。"));

		((EditText) paid.findViewById(R.id.message_edit)).setText("好的，我去约胃镜");
		paid.findViewById(R.id.sendBtn).performClick();
		// Sending adds a ninth message on the server, and the list then shows it.
		TestApp.waitUntil(() -> msgs().size() == 9);
		TestApp.waitUntil(() -> list.getAdapter().getCount() == 9);

		paid.findViewById(R.id.pick_image_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		TestApp.takePhoto(paid);
		TestApp.waitUntil(() -> msgs().size() == 10);
		// The photo taken through the first source option is saved as a message of class 2.
		assertEquals("2", msgs().get(9).s("class"));

		paid.findViewById(R.id.right_text).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rechargeButton).performClick();
		// Closing the question through right_text and the dialog's rechargeButton hides the input,
		// shows the status text and sets status 2.
		TestApp.waitUntil(() -> !paid.findViewById(R.id.sendBtn).isShown());
		assertTrue(paid.findViewById(R.id.status_text).isShown());
		assertEquals("2", s.find(s.asks, "ask_id", "5102").s("status"));
	}

	/** The paid chat of question 5102, opened as the pay page opens it after a pay. */
	private static WeixinChatDemoActivity openPaidChat() {
		// Adds 5000 points with the note 充值 for account "100" and stores que_id, as the chat reads
		// them when opened with pay_type "5".
		StubServer.state().addScore("100", 5000, "充值");
		new PreferencesHelper(RuntimeEnvironment.getApplication()).putValue("que_id", "5102");
		WeixinChatDemoActivity chat = TestApp.open(WeixinChatDemoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WeixinChatDemoActivity.class).putExtra("pay_type", "5"));
		ListView list = (ListView) chat.findViewById(R.id.chatlist);
		// Once the 8 existing messages are listed, the chat is ready for input.
		TestApp.waitUntil(() -> list.getAdapter().getCount() == 8);
		return chat;
	}

	/** A photo picked through a documents app, whose answer has no file path, is asked for again. */
	@Test
	public void aPickedPhotoWithoutAPathIsAskedForAgain() {
		WeixinChatDemoActivity chat = openPaidChat();
		chat.findViewById(R.id.pick_image_btn).performClick();
		// The second source option starts a picker, and its answer is handed back below.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		Intent pick = shadowOf(chat).getNextStartedActivity();
		Uri doc = Uri.parse("content://com.android.providers.media.documents/document/image%3A1");
		RoboCursor noPath = new RoboCursor();
		noPath.setColumnNames(Arrays.asList("_display_name"));
		noPath.setResults(new Object[][] { { "IMG_1.jpg" } });
		// The resolver returns only a display name for this document, so no file path can be found
		// for it.
		shadowOf(chat.getContentResolver()).setCursor(doc, noPath);
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(doc));
		assertEquals("图片获取失败，请重新选择。", ShadowToast.getTextOfLatestToast());
		// Instead of sending, the chat shows a toast and opens the source dialog again.
		assertEquals("选择图片来源", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	/** A photo upload that fails for the network closes the upload dialog and offers to send again. */
	@Test
	public void aFailedPhotoUploadIsSentAgain() throws Exception {
		WeixinChatDemoActivity chat = openPaidChat();
		chat.findViewById(R.id.pick_image_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		// The server is stopped after the camera option is chosen, so the upload of the taken
		// photo fails.
		StubServer.stop();
		TestApp.takePhoto(chat);
		// The upload dialog must close before the retry dialog is answered.
		TestApp.waitUntil(() -> !chat.progressDialog.isShowing());
		TestApp.retryAfterFailure("提交失败，是否重新提交?");
		TestApp.waitUntil(() -> msgs().size() == 9);
		// After the retry, the photo is stored as the ninth message, with class 2.
		assertEquals("2", msgs().get(8).s("class"));
	}
}
