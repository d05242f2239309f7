/*
 * Takes a queue number for a booking from two places, the order's page and the hospital's
 * take-number page, and checks the queue number written into the server's order row. orderPage()
 * opens the first booking from the bookings list, and takeNoPage() opens a hospital's take-number
 * page. Both wait until their data has loaded, so each must be called after a booking exists. The
 * later tests cover refusals (a booking for tomorrow, an unpaid one, one without a bound card),
 * the hospital page dropping a cancelled booking on resume, and the order page being recreated
 * while the card screen is open. Notices and the card screen pass their answers back through
 * TestApp.returnResult, or directly through onActivityResult.
 */
package cn.zallelio.qdmedical160.activity;

import static cn.zallelio.qdmedical160.TestApp.follow;
import static cn.zallelio.qdmedical160.TestApp.open;
import static cn.zallelio.qdmedical160.TestApp.texts;
import static cn.zallelio.qdmedical160.TestApp.waitUntil;
import static cn.zallelio.qdmedical160.activity.Bookings.book;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

/** Taking a queue number for today's visit and following the queue, from the order's page and the hospital's page. */
@RunWith(RobolectricTestRunner.class)
public class TakeNumberJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
		// Every test books its own orders after this fresh, logged-in start.
		TestApp.login();
	}

	/**
	 * Opens the booking at list position 1 and waits until its order reference has text, which
	 * shows that the page has loaded.
	 */
	static OrderPageActivity orderPage() {
		WaitDoListActivity list = open(WaitDoListActivity.class);
		waitUntil(() -> list.adapter.getCount() > 0);
		list.listView.performItemClick(null, 1, 0);
		OrderPageActivity page = follow(list, OrderPageActivity.class);
		waitUntil(() -> texts(page.findViewById(R.id.kanbing_order_ref)).length() > 0);
		return page;
	}

	/** The hospital's 取号候诊 page, as the hospital home page's tile opens it. */
	static HosHomePageTakeNo takeNoPage(String unitId, String unitName) {
		// Opens the page with the same extras the hospital home page tile passes.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), HosHomePageTakeNo.class);
		in.putExtra("unit_id", unitId).putExtra("unit_name", unitName);
		HosHomePageTakeNo page = open(HosHomePageTakeNo.class, in);
		// Waits for at least one take-number item, so the hospital needs a booking first.
		waitUntil(() -> page.takeNoItems.size() > 0);
		return page;
	}

	/**
	 * Compares titles, so an older dialog with another title does not end the wait.
	 */
	static AlertDialog waitForDialog(String title) {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void takeANumberOnTheOrderPageAndFollowTheQueue() {
		State.Row order = book("21", "50001", "500011"); // today, 张建国
		OrderPageActivity page = orderPage();
		page.findViewById(R.id.order_detail_order_page_qh_btn).performClick();
		// Tapping take-number on a booking for today first shows a notice about taking numbers on
		// the day.
		QuhaoNotice notice = TestApp.waitFor(page, QuhaoNotice.class);
		assertTrue(texts(notice.findViewById(R.id.noticeTx)).contains("就诊当天可在线取号"));
		notice.findViewById(R.id.qhResponseBtn).performClick();
		// The notice's answer is handed back to the order page, which then takes the number and
		// shows the success dialog.
		TestApp.returnResult(page, notice);
		waitForDialog("取号成功").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// This is the first number taken at this hospital in the test, so the order row holds
		// queue number 1.
		assertEquals("1", order.s("queue_no"));
		// After the dialog is confirmed, the order page refreshes and shows the new number.
		waitUntil(() -> "1".equals(texts(page.findViewById(R.id.order_detail_pai_hao)).trim()));

		page.findViewById(R.id.order_detail_order_page_gotoqueue).performClick();
		QueueActivity queue = follow(page, QueueActivity.class);
		// With number 1 there is no one ahead, and the queue page shows an expected wait of 0
		// minutes.
		waitUntil(() -> texts(queue.findViewById(R.id.qh_time_tx)).contains("预计等待0分钟"));
	}

	@Test
	public void takeANumberOnTheHospitalsPageAndFollowTheQueue() {
		State.Row order = book("21", "50001", "500012");
		HosHomePageTakeNo page = takeNoPage("21", "深圳市中心医院");
		// The list of bookings that have no number yet shows the doctor and the patient on
		// separate lines.
		ViewGroup toTake = (ViewGroup) page.findViewById(R.id.mLl_not_docuncheduling);
		assertTrue(texts(toTake), texts(toTake).contains("张建国\n测试用户"));
		// Tapping mBtn_delete on the first row opens TakeNoNotice, whose button takes the number.
		toTake.getChildAt(0).findViewById(R.id.mBtn_delete).performClick();
		TakeNoNotice notice = TestApp.waitFor(page, TakeNoNotice.class);
		notice.findViewById(R.id.btnTakeNumber).performClick();
		waitForDialog("取号成功").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// After the success dialog is confirmed, the notice finishes itself.
		waitUntil(() -> notice.isFinishing());
		assertEquals("1", order.s("queue_no"));

		// Handing back the notice's result moves the booking into the waiting list, which then
		// holds one row that leads to the queue page.
		TestApp.returnResult(page, notice);
		ViewGroup waiting = (ViewGroup) page.findViewById(R.id.mLl_docunchedule);
		waitUntil(() -> waiting.getChildCount() == 1);
		waiting.getChildAt(0).performClick();
		QueueActivity queue = follow(page, QueueActivity.class);
		waitUntil(() -> texts(queue.findViewById(R.id.qh_time_tx)).contains("预计等待0分钟"));
	}

	@Test
	public void aNumberIsTakenOnlyOnTheDayAfterPayingAndWithABoundCard() {
		book("21", "50002", "500021"); // tomorrow
		// A booking for another day is refused with a toast, and no dialog or screen is opened.
		takeNoPage("21", "深圳市中心医院").findViewById(R.id.mBtn_delete).performClick();
		assertEquals("未到取号时间，无法取号！", ShadowToast.getTextOfLatestToast());

		// 南山区人民医院, today: paid first, and its card bound
		State.Row order = book("22", "50017", "500171");
		OrderPageActivity page = orderPage();
		page.findViewById(R.id.order_detail_order_page_qh_btn).performClick();
		// The order page checks payment first, so an unpaid booking gets this dialog before any
		// card check.
		assertEquals("请先支付挂号费再取号", shadowOf(ShadowAlertDialog.getLatestAlertDialog())
				.getMessage().toString());

		// Marking the order paid on the server lets the next attempt reach the card check.
		StubServer.state().markPaid(order.s("order_no"));
		HosHomePageTakeNo hospital = takeNoPage("22", "深圳市南山区人民医院");
		hospital.findViewById(R.id.mBtn_delete).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("绑定就诊卡后方可使用手机取号功能", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Agreeing on the hospital page opens the card screen with member_id "200".
		assertEquals("200", TestApp.waitFor(hospital, BindingCardActivity.class).getIntent().getStringExtra("member_id"));

		// on the order's page: bind the card, then the number is taken
		page = orderPage();
		page.findViewById(R.id.order_detail_order_page_qh_btn).performClick();
		AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
		// The order page asks about binding with its own wording and leads to the same card
		// screen.
		assertEquals("绑定就诊卡后才能取号，是否前往绑定？", shadowOf(bind).getMessage().toString());
		bind.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		BindingCardActivity card = TestApp.waitFor(page, BindingCardActivity.class);
		((EditText) card.findViewById(R.id.et_bindingcard_cardnum)).setText("NS0001");
		TestApp.click(card.findViewById(R.id.bt_commit));
		// Waits for the card screen's success dialog, because the bind goes through the server.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& "就诊卡绑定成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		TestApp.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		TestApp.returnResult(page, card);
		// Once the card result is handed back, the order page goes on to the notice by itself,
		// with no further tap.
		QuhaoNotice notice = follow(page, QuhaoNotice.class);
		notice.findViewById(R.id.qhResponseBtn).performClick();
		TestApp.returnResult(page, notice);
		waitForDialog("取号成功");
		assertEquals("1", order.s("queue_no"));
	}

	@Test
	public void theHospitalsPageDropsACancelledBookingWhenShownAgain() {
		State.Row order = book("21", "50001", "500012");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), HosHomePageTakeNo.class);
		in.putExtra("unit_id", "21").putExtra("unit_name", "深圳市中心医院");
		// Built through a controller so the page can later be paused and resumed in place.
		ActivityController<HosHomePageTakeNo> shown = Robolectric.buildActivity(HosHomePageTakeNo.class, in).setup();
		HosHomePageTakeNo page = shown.get();
		ViewGroup toTake = (ViewGroup) page.findViewById(R.id.mLl_not_docuncheduling);
		View noData = page.findViewById(R.id.mTv_no_data);
		waitUntil(() -> toTake.getChildCount() == 1);
		// With one booking listed, the no-data text stays hidden.
		assertEquals(View.GONE, noData.getVisibility());

		order.set("state_id", "-1"); // cancelled meanwhile
		// Resuming the page loads the list again, and the cancelled booking is dropped, which
		// leaves no rows and shows the no-data text.
		shown.pause().resume();
		waitUntil(() -> noData.getVisibility() == View.VISIBLE);
		assertEquals(0, toTake.getChildCount());
	}

	@Test
	public void theOrderPageRecreatedWhileTheCardIsBoundGoesOnToTheNotice() {
		// A paid booking at unit 22 with no card bound goes straight to the bind question.
		StubServer.state().markPaid(book("22", "50017", "500171").s("order_no"));
		OrderPageActivity page = orderPage();
		page.findViewById(R.id.order_detail_order_page_qh_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		BindingCardActivity card = TestApp.waitFor(page, BindingCardActivity.class);
		// Only the bundle written here carries the old page's state into the recreated page built
		// from the same intent.
		Bundle saved = new Bundle();
		page.onSaveInstanceState(saved); // the system drops the page while the card is bound
		OrderPageActivity again = Robolectric.buildActivity(OrderPageActivity.class, page.getIntent()).setup(saved).get();
		((EditText) card.findViewById(R.id.et_bindingcard_cardnum)).setText("NS0001");
		TestApp.click(card.findViewById(R.id.bt_commit));
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& "就诊卡绑定成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		TestApp.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		// Request code 4000 is what the test passes for the card result. The recreated page must
		// still accept it and go on to the notice.
		again.onActivityResult(4000, Activity.RESULT_OK, shadowOf(card).getResultIntent());
		QuhaoNotice notice = follow(again, QuhaoNotice.class);
		assertTrue(texts(notice.findViewById(R.id.noticeTx)).contains("就诊当天可在线取号"));
	}
}
