/*
 * Each test logs in the seed user, then reaches a doctor's schedules and time slots through
 * doctorPage and slotsOf, or opens DoConfirmActivity directly with a schedule's extras.
 * Bookings.submit sends the confirm screen, and the results are checked in the stub server's
 * State: orders, the slots' booked counts, members' clinic cards and the SMS codes it sent. The
 * tests cover a family-member booking through to 我的订单, a hospital needing an SMS code and card and
 * paid by web page, full slots, and an account with no members.
 */
package cn.zallelio.qdmedical160.activity;

import static cn.zallelio.qdmedical160.TestApp.follow;
import static cn.zallelio.qdmedical160.TestApp.open;
import static cn.zallelio.qdmedical160.TestApp.texts;
import static cn.zallelio.qdmedical160.TestApp.waitUntil;
import static cn.zallelio.qdmedical160.activity.Bookings.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

/** Booking a visit: a doctor's schedule, its time slots, the confirm screen, the success page. */
@RunWith(RobolectricTestRunner.class)
public class BookVisitJobTest {
	/**
	 * freshStart clears preferences, so login must come after it.
	 */
	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
	}

	/** The page of 张建国 (深圳市中心医院), as the doctor lists open it. */
	static DocDetalActivity doctorPage() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), DocDetalActivity.class);
		// The same extras the doctor lists put on the Intent.
		in.putExtra("unit_id", "21").putExtra("doc_id", "1001").putExtra("dep_id", "2101").putExtra("doc_name", "张建国");
		DocDetalActivity doc = open(DocDetalActivity.class, in);
		// The seed doctor has three schedules; the page is usable once all have arrived.
		waitUntil(() -> doc.schedules != null && doc.schedules.size() == 3);
		return doc;
	}

	/** Taps a schedule on the doctor's page and opens its slots. */
	static SchDetlActivity slotsOf(String schId) {
		DocDetalActivity doc = doctorPage();
		int at = 0;
		// Finds the schedule's position by its id; the id must be one of the three, or the search
		// runs past the list.
		while (!doc.schedules.get(at).getSch().equals(schId))
			at++;
		doc.scheduleList.performItemClick(null, at, 0);
		SchDetlActivity slots = follow(doc, SchDetlActivity.class);
		// Slots come from a request of their own, so the tap waits for them.
		waitUntil(() -> slots.schDetlItems.size() > 0);
		return slots;
	}

	@Test
	public void bookASlotAndSeeTheSuccessPage() {
		SchDetlActivity slots = slotsOf("50002");
		// The slot count shows booked over total: none of three taken yet.
		assertEquals("0/3", slots.schDetlItems.get(1).getNum());
		slots.listView.performItemClick(null, 1, 0);
		DoConfirmActivity confirm = follow(slots, DoConfirmActivity.class);
		// The confirm screen is filled only after its request returns.
		waitUntil(() -> confirm.doConfirm != null);
		String shown = texts(confirm.getWindow().getDecorView());
		assertTrue(shown, shown.contains("张建国") && shown.contains("测试用户") && shown.contains("心血管内科")
				&& shown.contains(State.date(1) + " 10:00") && shown.contains("到院支付"));

		// the visit is for a family member, picked from the account's members
		confirm.findViewById(R.id.rl_shangpin_data).performClick();
		JiuZhenListActivity picker = follow(confirm, JiuZhenListActivity.class);
		assertEquals("测试用户\n测试家属\n", texts(picker.listView));
		// Row 1 is 测试家属, the second seed member.
		picker.listView.performItemClick(null, 1, 1);
		TestApp.returnResult(confirm, picker);
		assertEquals("测试家属", confirm.truenameView.getText().toString());

		submit(confirm);
		// yuyueItem is set when the booking reply arrives, and the voucher dialog is then shown.
		waitUntil(() -> confirm.yuyueItem != null);
		Dialog voucher = ShadowDialog.getLatestDialog();
		// textView4 on the voucher dialog leads to the success page.
		voucher.findViewById(R.id.textView4).performClick();
		SuccessActivity success = follow(confirm, SuccessActivity.class);
		State s = StubServer.state();
		State.Row order = s.orders.get(0);
		// Member 201 is the family member picked above.
		assertEquals("201", order.s("member_id"));
		// Slot 500022, the second of schedule 50002, went from 0 to 1 booked.
		assertEquals("1", s.find(s.detls, "detl_id", "500022").s("booked"));
		shown = texts(success.getWindow().getDecorView());
		assertTrue(shown, shown.contains(order.s("order_no")) && shown.contains("深圳市中心医院") && shown.contains("张建国")
				&& shown.contains(order.s("to_date")) && shown.contains("门诊大厅报到"));
		success.findViewById(R.id.rightTextView).performClick(); // 我的订单
		WaitDoListActivity mine = follow(success, WaitDoListActivity.class);
		waitUntil(() -> texts(mine.listView).contains(order.s("order_no")));
	}

	@Test
	public void bookWithSmsCodeAndCardThenLeaveTheWebPaymentUnpaid() throws Exception {
		// 孙明, 南山区人民医院: the hospital asks for an SMS code and its card number, and is paid first
		Intent in = new Intent(RuntimeEnvironment.getApplication(), DoConfirmActivity.class);
		// Opened directly with one schedule's extras, skipping the doctor and slot screens.
		in.putExtra("sch_id", "50009").putExtra("unit_id", "22").putExtra("dep_id", "500091").putExtra("endTime", "09:00");
		DoConfirmActivity confirm = open(DoConfirmActivity.class, in);
		waitUntil(() -> confirm.doConfirm != null);
		// This hospital needs both the SMS code and its own card number.
		assertTrue(confirm.phoneVerifyLayout.isShown() && confirm.healthCardInput.isShown());
		RadioGroup sub = (RadioGroup) confirm.findViewById(R.id.payTypesSub);
		((RadioButton) sub.getChildAt(0)).setChecked(true); // 支付宝支付
		// Without a code the submit stops at the code check.
		confirm.findViewById(R.id.submit).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

		confirm.getVerificationButton.performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("验证码已发送"));
		// The code is the one the server recorded for the seed user's phone.
		confirm.verificationNoInput.setText(StubServer.state().smsCodes.get("13800000000"));
		confirm.healthCardInput.setText("NS0001");
		confirm.findViewById(R.id.submit).performClick();
		waitUntil(() -> confirm.yuyueItem != null);
		Dialog voucher = ShadowDialog.getLatestDialog();
		// A hospital paid first labels the voucher button 立即支付, and it opens the web payment.
		assertEquals("立即支付", ((android.widget.TextView) voucher.findViewById(R.id.textView4)).getText().toString());
		voucher.findViewById(R.id.textView4).performClick();
		WebSameActivity web = follow(confirm, WebSameActivity.class);
		Intent pay = web.getIntent();
		State.Row order = StubServer.state().orders.get(0);
		// The pay page URL carries the new order's number and the pay method of the chosen option.
		assertEquals(StubServer.BASE + "pay/order?order_no=" + order.s("order_no") + "&pay_method=13", pay.getStringExtra("url"));
		// The card number typed on the form is saved on member 200.
		assertEquals("NS0001", StubServer.state().find(StubServer.state().members, "member_id", "200").s("clinic_card"));

		// the pay page shows the order and its amount; it is left without paying and the order stays unpaid
		String html = TestApp.load(web.webView);
		assertTrue(html, html.contains("<title>挂号支付</title>") && html.contains("支付方式：支付宝支付")
				&& html.contains("支付金额：¥" + order.s("guahao_amt")));
		// Leaving the pay page goes back to the confirm screen, which starts nothing further.
		web.findViewById(R.id.backHome).performClick();
		TestApp.returnResult(confirm, web);
		assertNull(shadowOf(confirm).getNextStartedActivity());
		// The order stays unpaid.
		assertEquals("0", order.s("paid"));
	}

	@Test
	public void aFullSlotCannotBeBooked() {
		DocDetalActivity doc = doctorPage();
		// Schedule 50003 has every slot taken, so the tap is refused and no slot screen starts.
		doc.scheduleList.performItemClick(null, 2, 0); // 50003, all slots taken
		assertEquals("该时段没有号源,请选择其他时段~!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(doc).getNextStartedActivity());

		State s = StubServer.state();
		// Fills the first slot of 50002 (3 of 3) on the server before the slot list is fetched.
		s.find(s.detls, "detl_id", "500021").set("booked", "3");
		SchDetlActivity slots = slotsOf("50002");
		assertEquals("3/3", slots.schDetlItems.get(0).getNum());
		slots.listView.performItemClick(null, 0, 0);
		assertEquals("该时段没有号源,请选择其他时段~!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(slots).getNextStartedActivity());

		// the last number of a slot, taken by someone else while the confirm screen is open
		slots.listView.performItemClick(null, 1, 0);
		DoConfirmActivity confirm = follow(slots, DoConfirmActivity.class);
		// The second slot is filled after the confirm screen opened, so only the server's check at
		// submit can catch it.
		s.find(s.detls, "detl_id", "500022").set("booked", "3");
		submit(confirm);
		// The refusal comes from the server's reply, so the test waits for its toast.
		waitUntil(() -> "该时段号源已约满，请选择其他时段".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(confirm.yuyueItem);
		assertTrue(s.orders.isEmpty());
	}

	@Test
	public void anAccountWithoutMembersHasNoPatientToPickOrBookFor() {
		// Leaves the account with no members at all.
		StubServer.state().members.clear();
		Intent in = new Intent(RuntimeEnvironment.getApplication(), DoConfirmActivity.class);
		in.putExtra("sch_id", "50002").putExtra("unit_id", "21").putExtra("dep_id", "500021").putExtra("endTime", "09:00");
		DoConfirmActivity confirm = open(DoConfirmActivity.class, in);
		waitUntil(() -> confirm.doConfirm != null);
		confirm.findViewById(R.id.rl_shangpin_data).performClick();
		assertEquals("暂无就诊人信息", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(confirm).getNextStartedActivity());

		// nor anyone to book for: submit says so and sends nothing
		ShadowToast.reset();
		submit(confirm);
		assertEquals("暂无就诊人信息", ShadowToast.getTextOfLatestToast());
		// No order reached the server.
		assertTrue(StubServer.state().orders.isEmpty());
	}
}
