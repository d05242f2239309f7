/*
 * Robolectric tests drive the my-bookings screens against the StubServer state. Each test books
 * through Bookings.book, then WaitDoListActivity lists the order, and tapping a row opens
 * OrderPageActivity, from which the detail, cancel, pay and missed-visit screens are followed.
 * setUp resets the app and logs in before every test. The helpers myBookings and firstOrderPage
 * wait for the asynchronous loads, so later steps read filled views. Assertions check both the
 * texts on screen and the rows the server state holds after each action.
 */
package cn.zallelio.qdmedical160.activity;

import static cn.zallelio.qdmedical160.TestApp.follow;
import static cn.zallelio.qdmedical160.TestApp.open;
import static cn.zallelio.qdmedical160.TestApp.texts;
import static cn.zallelio.qdmedical160.TestApp.waitUntil;
import static cn.zallelio.qdmedical160.activity.Bookings.book;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

/** My bookings: the list, an order's page, its read-only detail, cancel, pay, missed visits. */
@RunWith(RobolectricTestRunner.class)
public class MyBookingsJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
	}

	/**
	 * Opens the list and waits until the adapter has at least one item, so it only suits tests
	 * that booked first; noBookingsYet opens the list directly because this wait would never be
	 * met with no orders.
	 */
	static WaitDoListActivity myBookings() {
		WaitDoListActivity list = open(WaitDoListActivity.class);
		waitUntil(() -> list.adapter.getCount() > 0);
		return list;
	}

	/** Taps the first booking of the list (under the list's header) and waits for its page. */
	static OrderPageActivity firstOrderPage(WaitDoListActivity list) {
		list.listView.performItemClick(null, 1, 0);
		OrderPageActivity page = follow(list, OrderPageActivity.class);
		// The order reference is only filled once the page's own request returns, so waiting on it
		// lets the text checks that follow see loaded data.
		waitUntil(() -> texts(page.findViewById(R.id.kanbing_order_ref)).length() > 0);
		return page;
	}

	/**
	 * Presses the positive button of whichever AlertDialog Robolectric recorded last, so it must
	 * be called straight after the action that shows the dialog.
	 */
	static void clickOk() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void seeABookingItsDetailAndCancelIt() {
		// The third argument is the detl_id of the booked slot; the same id is looked up after the
		// cancel to see that its booked count went back to "0".
		State.Row order = book("21", "50002", "500022");
		WaitDoListActivity list = myBookings();
		String shown = texts(list.listView);
		// The assertion message is the whole list text, so a failure prints what was actually
		// shown.
		assertTrue(shown, shown.contains(order.s("order_no")) && shown.contains("预约成功") && shown.contains("张建国")
				&& shown.contains("深圳市中心医院 | 心血管内科") && shown.contains("测试用户") && shown.contains("50元"));

		OrderPageActivity page = firstOrderPage(list);
		shown = texts(page.getWindow().getDecorView());
		assertTrue(shown, shown.contains(order.s("order_no")) && shown.contains(order.s("to_date") + " 09:00-10:00"));
		// The detail screen is only read; the page stays open under it, which keeps the page's
		// cancel button usable afterwards.
		page.findViewById(R.id.order_detail_jzxz).performClick();
		OrderdetailActivity detail = follow(page, OrderdetailActivity.class);
		shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains(order.s("order_no")) && shown.contains("到院支付") && shown.contains("主任医师"));

		page.findViewById(R.id.header_title_text_right).performClick();
		// Cancel is the right-hand header text and asks for confirmation first, hence clickOk.
		clickOk(); // 取消后号源将释放给其他患者，确定取消预约？
		waitUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertTrue(page.isFinishing());
		State s = StubServer.state();
		// order is read again after the cancel and shows state_id "-1", so the row returned by
		// book is the one the server updates.
		assertEquals("-1", order.s("state_id"));
		assertEquals("0", s.find(s.detls, "detl_id", "500022").s("booked"));

		// Hands the page's RESULT_OK back to the list, which then reloads and shows the order as
		// cancelled.
		TestApp.returnResult(list, page);
		waitUntil(() -> texts(list.listView).contains("已取消"));
	}

	@Test
	public void payAtTheHospitalThatIsPaidFirst() {
		// 南山区人民医院 is paid within 15 minutes of booking
		State.Row order = book("22", "50009", "500091");
		WaitDoListActivity list = myBookings();
		// The row at position 1 is built straight from the adapter so its pay button can be
		// clicked without a laid-out list.
		View row = list.listView.getAdapter().getView(1, null, list.listView);
		assertTrue(texts(row), texts(row).contains("待支付") && texts(row).contains("去支付"));
		row.findViewById(R.id.button).performClick();
		OrderdPayActivity pay = follow(list, OrderdPayActivity.class);
		assertTrue(texts(pay.payListView), texts(pay.payListView).contains("支付宝支付\n微信支付"));

		// WeChat: the prepay order is made, the stand-in leaves it unpaid
		pay.payListView.performItemClick(null, 2, 0);
		pay.payButton.performClick();
		// The prepay request is only visible as a payment record on the server, so the test waits
		// on that list rather than on the screen.
		waitUntil(() -> StubServer.state().payments.size() == 1);
		assertEquals(order.s("yuyue_id"), StubServer.state().payments.get(0).s("yuyue_id"));
		// a web payment left on its page returns nothing
		pay.payListView.performItemClick(null, 1, 0);
		pay.payButton.performClick();
		WebSameActivity web = follow(pay, WebSameActivity.class);
		// The URL is compared as a whole, so any change to the path, parameter names or their
		// order breaks this check.
		assertEquals(StubServer.BASE + "pay/order?order_no=" + order.s("order_no") + "&pay_method=13",
				web.getIntent().getStringExtra("url"));
		web.findViewById(R.id.backHome).performClick();
		TestApp.returnResult(pay, web);
		// Leaving the web page by backHome keeps the pay screen open and the order unpaid.
		assertFalse(pay.isFinishing());
		assertEquals("0", order.s("paid"));

		// the order's page shows the fee unpaid until the payer has paid it
		OrderPageActivity page = firstOrderPage(list);
		String fee = texts(page.findViewById(R.id.order_detail_base_order_pays));
		assertTrue(fee, fee.contains("挂号费\n￥50\n未支付"));
		// markPaid changes only the server; the page shows "已支付" only after the RESULT_OK from the
		// pay page makes it reload.
		StubServer.state().markPaid(order.s("order_no"));
		page.findViewById(R.id.order_detail_order_pay_btn_area).performClick();
		WebSameActivity payPage = follow(page, WebSameActivity.class);
		// The page passes the booking's yuyue_id to the pay page, not the order number.
		assertEquals(order.s("yuyue_id"), payPage.getIntent().getStringExtra("yuyueId"));
		shadowOf(page).receiveResult(payPage.getIntent(), Activity.RESULT_OK, null);
		waitUntil(() -> texts(page.findViewById(R.id.order_detail_base_order_pays)).contains("已支付"));
	}

	@Test
	public void aMissedVisitLeadsToTheMissedRecords() {
		State.Row order = book("21", "50002", "500021");
		order.set("state_id", "3", "state_msg", "您未按时就诊"); // the hospital records the no-show
		OrderPageActivity page = firstOrderPage(myBookings());
		String shown = texts(page.findViewById(R.id.order_detail_base_info));
		assertTrue(shown, shown.contains("爽约提醒") && shown.contains("您未按时就诊"));
		page.findViewById(R.id.order_detail_order_ysdm_check).performClick();
		NoshowActivity missed = follow(page, NoshowActivity.class);
		// The count of 1 comes from this single order marked as a no-show.
		waitUntil(() -> texts(missed.findViewById(R.id.ll_parent)).contains("您已爽约 1 次"));
	}

	@Test
	public void noBookingsYet() {
		WaitDoListActivity list = open(WaitDoListActivity.class);
		waitUntil(() -> list.emptyView.isShown());
		assertEquals("您还没有订单！", list.emptyView.getText().toString());
		// With no orders the list starts no other screen on its own.
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void aRefreshWithNoOrdersLeftEmptiesTheList() {
		State.Row order = book("21", "50002", "500022");
		// The controller is kept so the same instance can be paused and resumed below.
		ActivityController<WaitDoListActivity> screen = Robolectric.buildActivity(WaitDoListActivity.class).setup();
		WaitDoListActivity list = screen.get();
		waitUntil(() -> list.adapter.getCount() > 0);
		StubServer.state().orders.remove(order); // the server lists it no more
		// Resuming reloads the list; the old row must be dropped when the server returns none, and
		// the empty view must then show.
		screen.pause().resume();
		waitUntil(() -> list.adapter.getCount() == 0);
		assertTrue(list.emptyView.isShown());
	}
}
