/*
 * Robolectric tests cover online payment from a hospital's home page and the spending list. A
 * booking at hospital 22, which pays online, creates the open item. The pay screen lists it, opens
 * WebSameActivity for it, and reloads when a RESULT_OK comes back. The paid flag is changed on the
 * server side, through StubServer's state, rather than through the page.
 */
package cn.zallelio.qdmedical160.activity;

import static cn.zallelio.qdmedical160.TestApp.follow;
import static cn.zallelio.qdmedical160.TestApp.open;
import static cn.zallelio.qdmedical160.TestApp.texts;
import static cn.zallelio.qdmedical160.TestApp.waitUntil;
import static cn.zallelio.qdmedical160.activity.Bookings.book;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RadioButton;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;
import cn.zallelio.qdmedical160.models.ZhenjianOrderModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;
import stubserver.StubServer;

/** Paying a hospital's open items from its page, and seeing what was spent. */
@RunWith(RobolectricTestRunner.class)
public class HospitalPayJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
	}

	@Test
	public void payTheHospitalsOpenItems() {
		State.Row order = book("22", "50009", "500091"); // 南山区人民医院 is paid online
		HosipitalHomePageActivity home = HospitalHomePageJobTest.openHome("22", "深圳市南山区人民医院");
		((GridView) home.findViewById(R.id.mGridView)).performItemClick(null, 4, 4);
		HosHomePageOnlinePay pay = follow(home, HosHomePageOnlinePay.class);
		waitUntil(() -> pay.payItems.size() == 1);
		String shown = texts(pay.listView);
		// The list row shows the fee 50, the doctor, the visit date, the patient, and the reminder
		// to pay before the visit.
		assertTrue(shown, shown.contains("50\n孙明\n" + order.s("to_date") + "\n测试用户\n请在就诊前完成支付"));

		// the pay page offers WeChat: a prepay order is made, and the stand-in leaves it unpaid
		pay.listView.performItemClick(null, 0, 0);
		WebSameActivity web = follow(pay, WebSameActivity.class);
		assertEquals(order.s("yuyue_id"), web.getIntent().getStringExtra("yuyueId"));
		ZhenjianOrderModel item = (ZhenjianOrderModel) web.getIntent().getSerializableExtra("zhenjianOrderModel");
		// The pay item's his_pay_no is "H" followed by the order id, and it carries the hospital's
		// unit id.
		assertEquals("H" + order.s("order_id") + "|22", item.getHis_pay_no() + "|" + item.getUnit_id());
		WebView page = (WebView) web.findViewById(R.id.webView);
		// The page's URL handler is called directly, as if the page had navigated to the WeChat
		// pay address; the server records exactly one prepay payment.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, StubServer.BASE + "pay/wechatapp");
		waitUntil(() -> StubServer.state().payments.size() == 1);
		web.findViewById(R.id.backHome).performClick();
		TestApp.returnResult(pay, web);
		// Leaving through backHome without paying leaves the order's paid flag at "0".
		assertEquals("0", order.s("paid"));

		// paid by the payer: the page returns OK and the list shows it paid
		StubServer.state().markPaid(order.s("order_no"));
		pay.listView.performItemClick(null, 0, 0);
		web = follow(pay, WebSameActivity.class);
		// Returning RESULT_OK from the pay page makes the list reload. The item's pay_state
		// becomes "1", and the reminder text disappears.
		shadowOf(pay).receiveResult(web.getIntent(), Activity.RESULT_OK, null);
		waitUntil(() -> "1".equals(pay.payItems.get(0).getPay_state()));
		assertFalse(texts(pay.listView).contains("请在就诊前完成支付"));
	}

	@Test
	public void seeWhatWasSpent() {
		State.Row order = book("22", "50009", "500091");
		// The amount 1550 appears as "15.50元", which shows that scores are kept in hundredths:
		// 1550 / 100 = 15.50.
		StubServer.state().addScore("100", 1550, "账户充值"); // a top-up the payer has paid
		ConsumptionActivity spent = open(ConsumptionActivity.class);
		waitUntil(() -> spent.zhenjianAdapter.getCount() == 1);
		String shown = texts(spent.zhenjianList);
		// The default tab lists the unpaid booking fee with the amount 50, the state "未支付" and the
		// visit date.
		assertTrue(shown, shown.contains("挂号费\n￥50\n未支付\n" + order.s("to_date")));

		((RadioButton) ((android.view.ViewGroup) spent.findViewById(R.id.zhenjian).getParent()).getChildAt(1))
				.setChecked(true);
		// Checking the second radio button beside the zhenjian tab switches to the consumption
		// tab, which then loads the top-up.
		waitUntil(() -> spent.consumptionAdapter.getCount() == 1);
		shown = texts(spent.consumptionList);
		assertTrue(shown, shown.contains("15.50元"));
	}
}
