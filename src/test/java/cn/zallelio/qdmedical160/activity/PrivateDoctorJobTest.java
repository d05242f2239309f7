/*
 * Robolectric tests follow the private-doctor service through StubServer: subscribing from the VIP
 * list, chatting with an already subscribed doctor, renewing an expired service after a top-up,
 * and paying with points and the pay password. Each test starts fresh and logged in, then changes
 * State rows directly where a case needs it, such as an end date, a balance or a pay password.
 * Screens load asynchronously, so the helpers wait on fields like doctors, doctorItems and
 * docDetail before anything is tapped. Assertions afterwards read State: service end dates in
 * customs, the user's score and stored chat rows.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;
import cn.zallelio.qdmedical160.chat.ChatCompositeActivity;
import cn.zallelio.qdmedical160.data.DoctorItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PrivateDoctorJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
	}

	static SirenDocListActivity openVipList() {
		MainActivity main = TestApp.open(MainActivity.class);
		main.findViewById(R.id.main_siren).performClick();
		SirenDocListActivity list = TestApp.follow(main, SirenDocListActivity.class);
		TestApp.waitUntil(() -> list.doctors.size() > 0);
		return list;
	}

	/** Taps the row of a doctor (the list has a header row). */
	static void tapDoctor(SirenDocListActivity list, String doctorId) {
		for (int i = 0; i < list.doctors.size(); i++)
			if (list.doctors.get(i).getDoctor_id().equals(doctorId)) {
				// The header row takes position 0, so the doctor at list index i sits at ListView
				// position i + 1; index 0 is tapped as position 1.
				list.listView.performItemClick(null, i + 1, i + 1);
				return;
			}
		throw new AssertionError("no doctor " + doctorId);
	}

	static RechargeMyselfDocAcyivity loaded(RechargeMyselfDocAcyivity recharge) {
		// docDetail is set once the doctor's details arrive, and callers check names and prices
		// only after that.
		TestApp.waitUntil(() -> recharge.docDetail != null);
		return recharge;
	}

	@Test
	public void subscribeForAWeekFromTheVipListThenChat() {
		// 10000 points are added so the balance covers the weekly price, and the pay tap leads to
		// the confirm dialog rather than the top-up route.
		StubServer.state().addScore("100", 10000, "充值");
		SirenDocListActivity list = openVipList();
		assertTrue(TestApp.texts(list.listView).contains("王志强"));
		tapDoctor(list, "1003");
		RechargeMyselfDocAcyivity recharge = loaded(TestApp.follow(list, RechargeMyselfDocAcyivity.class));
		assertEquals("王志强", recharge.doctorName.getText().toString());
		assertEquals("200元/月", recharge.priceValue.getText() + "" + recharge.priceUnit.getText());

		recharge.findViewById(R.id.choosePeriod).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("60元/周", recharge.priceValue.getText() + "" + recharge.priceUnit.getText());
		// The common_refresh view acts as the pay button here. The confirm dialog appears
		// asynchronously, so the test waits for it to show.
		recharge.findViewById(R.id.common_refresh).performClick();
		TestApp.waitUntil(() -> recharge.confirmDialog != null && recharge.confirmDialog.isShowing());
		recharge.confirmDialog.findViewById(R.id.rechargeButton).performClick();

		PayMyDocSucessActivity done = TestApp.waitFor(recharge, PayMyDocSucessActivity.class);
		State s = StubServer.state();
		assertEquals(State.date(7), s.find(s.where(s.customs, "f_id", "100"), "doctor_id", "1003").s("end"));
		// The score falls to 4000 from the 10000 added, so the weekly plan cost 6000 points, and
		// the service ends seven days out.
		assertEquals("4000", s.user("13800000000").s("score"));

		done.findViewById(R.id.sucess_skip_btn).performClick();
		ChatCompositeActivity chat = TestApp.follow(done, ChatCompositeActivity.class);
		assertEquals("王志强", ((TextView) chat.findViewById(R.id.head_title)).getText().toString());
		chat.chat_edit.setText("王医生您好");
		chat.send_message_btn.performClick();
		// Sending is asynchronous; the wait for one stored chat row for that doctor shows the
		// message reached the server.
		TestApp.waitUntil(() -> s.where(s.chats, "doctor_id", "1003").size() == 1);
		assertEquals("王医生您好", s.where(s.chats, "doctor_id", "1003").get(0).s("text"));
	}

	static MyselfDocListActivity openMyDoctors() {
		MyActivity my = TestApp.open(MyActivity.class);
		my.findViewById(R.id.my_doctor).performClick();
		MyselfDocListActivity list = TestApp.follow(my, MyselfDocListActivity.class);
		TestApp.waitUntil(() -> list.doctorItems.size() > 0);
		return list;
	}

	@Test
	public void myDoctorsOpenTheChatWithItsHistory() {
		MyselfDocListActivity list = openMyDoctors();
		String row = TestApp.texts(list.listView);
		assertTrue(row, row.contains("张建国") && row.contains("还剩：20天") && row.contains("健康管理"));

		list.listView.performItemClick(null, 0, 0);
		ChatCompositeActivity chat = TestApp.follow(list, ChatCompositeActivity.class);
		ListView messages = (ListView) chat.findViewById(R.id.chat_listview);
		TestApp.waitUntil(() -> messages.getAdapter().getCount() > 0);
		String shown = TestApp.texts(chat.getWindow().getDecorView());
		assertTrue(shown, shown.contains("服务剩余：20天") && shown.contains("血压有变化随时告诉我"));
		chat.chat_edit.setText("最近血压偏高");
		chat.send_message_btn.performClick();
		State s = StubServer.state();
		// The subscribed doctor already has one stored message, shown as history in the chat. The
		// new one makes two and is the row at index 1.
		TestApp.waitUntil(() -> s.where(s.chats, "doctor_id", "1001").size() == 2);
		assertEquals("1", s.where(s.chats, "doctor_id", "1001").get(1).s("type"));
	}

	@Test
	public void anExpiredServiceAsksFirstAndIsRenewedAfterATopUp() {
		State s = StubServer.state();
		// Moving the service end to State.date(-1) makes it expired, which shows up as the visible
		// recharge section on the row.
		s.find(s.customs, "doctor_id", "1001").set("end", State.date(-1));
		MyselfDocListActivity list = openMyDoctors();
		View row = list.listView.getAdapter().getView(0, null, list.listView);
		assertEquals(View.VISIBLE, row.findViewById(R.id.LinearLayout_recharge).getVisibility());

		// cancel still opens the chat, where the server refuses a message
		list.listView.performItemClick(null, 0, 0);
		// The expired row raises a dialog instead of opening the chat directly; its closeButton is
		// the cancel path.
		ShadowDialog.getLatestDialog().findViewById(R.id.closeButton).performClick();
		ChatCompositeActivity chat = TestApp.follow(list, ChatCompositeActivity.class);
		chat.chat_edit.setText("还在吗");
		chat.send_message_btn.performClick();
		TestApp.waitUntil(() -> "私人医生服务已过期，请续费后再发送".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, s.where(s.chats, "doctor_id", "1001").size());

		// confirm renews; a balance below the price sends to top-up
		list.listView.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.rechargeButton).performClick();
		RechargeMyselfDocAcyivity renew = loaded(TestApp.follow(list, RechargeMyselfDocAcyivity.class));
		renew.findViewById(R.id.common_refresh).performClick();
		// With a score of 0, the pay tap raises payDialog rather than confirmDialog. Its
		// cancelButton is the way on to the top-up screen, which is prefilled with 300.
		TestApp.waitUntil(() -> renew.payDialog != null && renew.payDialog.isShowing());
		renew.payDialog.findViewById(R.id.cancelButton).performClick();
		JiFenChongZhiActivity topUp = TestApp.follow(renew, JiFenChongZhiActivity.class);
		assertEquals("300", topUp.amountEdit.getText().toString());
		assertTrue(TestApp.texts(topUp.payListView.getAdapter().getView(0, null, topUp.payListView)).contains("支付宝支付"));
		// Row 0 of the pay list is the first pay method. Confirming opens WebSameActivity with a
		// url whose id parameter is then given to payRecharge.
		topUp.payListView.performItemClick(null, 0, 0);
		topUp.confirmButton.performClick();
		WebSameActivity page = TestApp.waitFor(topUp, WebSameActivity.class);
		String link = page.getIntent().getStringExtra("url");
		assertEquals("0", s.user("13800000000").s("score"));

		// the pay page reports success only after the provider has paid (the test's own call)
		assertTrue(s.payRecharge(link.replaceAll(".*[?&]id=(\\d+).*", "$1")));
		// The page's title callback is fired by hand with the success title. On it, the pay page
		// leaves for the recharge screen, where confirmDialog now appears.
		shadowOf(page.webView).getWebChromeClient().onReceivedTitle(page.webView, "支付成功");
		RechargeMyselfDocAcyivity back = loaded(TestApp.follow(page, RechargeMyselfDocAcyivity.class));
		TestApp.waitUntil(() -> back.confirmDialog != null && back.confirmDialog.isShowing());
		back.confirmDialog.findViewById(R.id.rechargeButton).performClick();
		PayMyDocSucessActivity done = TestApp.waitFor(back, PayMyDocSucessActivity.class);
		assertEquals(State.date(30), s.find(s.customs, "doctor_id", "1001").s("end"));
		assertEquals("0", s.user("13800000000").s("score"));
		done.findViewById(R.id.sucess_skip_btn).performClick();
		assertEquals("1001", shadowOf(done).getNextStartedActivity().getStringExtra("doctor_id"));
	}

	@Test
	public void payWithPointsAndThePayPassword() {
		State s = StubServer.state();
		// The pay password is set straight in State and 30000 points are added, so the price of
		// 20000 leaves 10000.
		s.user("13800000000").set("paypwd", "654321");
		s.addScore("100", 30000, "充值");
		// the pay-password entry opens it, with no doctor, once a pay password exists
		MyActivity my = TestApp.open(MyActivity.class);
		my.findViewById(R.id.my_paypassword).performClick();
		GetIdentifyCodeActivity code = TestApp.follow(my, GetIdentifyCodeActivity.class);
		code.findViewById(R.id.dept_item_nametext).performClick();
		// With a pay password set, the 我的 entry leads to PayScoreActivity without doctor extras,
		// which shows a price of 0.
		PayScoreActivity empty = TestApp.waitFor(code, PayScoreActivity.class);
		assertEquals("0", ((TextView) empty.findViewById(R.id.score_pay_pri_text)).getText().toString());

		DoctorItem doctor = new DoctorItem();
		doctor.setDoctor_id("1003");
		doctor.setDoctor_name("王志强");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayScoreActivity.class).putExtra("item", doctor)
				.putExtra("type", "3").putExtra("vip_pri", "20000").putExtra("doctor_id", "1003").putExtra("city_id", "5");
		PayScoreActivity pay = TestApp.open(PayScoreActivity.class, intent);
		assertEquals("20000", ((TextView) pay.findViewById(R.id.score_pay_pri_text)).getText().toString());
		pay.passwordInput.setText("12345");
		pay.findViewById(R.id.input_item_btn).performClick();
		// Five digits are refused locally. 111111 passes the length check, but the server rejects
		// it, so nothing starts.
		assertEquals("密码长度不能小于6位", ShadowToast.getTextOfLatestToast());
		pay.passwordInput.setText("111111");
		pay.findViewById(R.id.input_item_btn).performClick();
		TestApp.waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(pay).getNextStartedActivity());

		pay.passwordInput.setText("654321");
		pay.findViewById(R.id.input_item_btn).performClick();
		PayMyDocSucessActivity done = TestApp.waitFor(pay, PayMyDocSucessActivity.class);
		assertEquals(State.date(30), s.find(s.customs, "doctor_id", "1003").s("end"));
		assertEquals("10000", s.user("13800000000").s("score"));
		done.findViewById(R.id.sucess_skip_btn).performClick();
		assertEquals("王志强", shadowOf(done).getNextStartedActivity().getStringExtra("doc_name"));
	}
}
