/*
 * Checks the points top-up screen opened from the My screen, together with the two payment paths
 * it offers. A WeChat top-up is recorded on WXAPIFactory and stays unpaid until the server marks
 * the payment paid. The other method loads a pay page in WebSameActivity. The last test starts the
 * screen with type "2" and a saved amount and method, stops the server, and checks that the fetch
 * of pay details is retried.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.wxapi.NewPayExaminationActivity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TopUpJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
	}

	/**
	 * payListView stays null until the screen sets it, so the wait keeps callers from reading the
	 * methods too early.
	 */
	static JiFenChongZhiActivity openTopUp() {
		MyActivity my = TestApp.open(MyActivity.class);
		my.findViewById(R.id.my_chongzhi).performClick();
		JiFenChongZhiActivity topUp = TestApp.follow(my, JiFenChongZhiActivity.class);
		TestApp.waitUntil(() -> topUp.payListView != null);
		return topUp;
	}

	/**
	 * Clicks the first row whose text contains the method, passing the position as the id, and
	 * fails the test if no row matches.
	 */
	static void choose(JiFenChongZhiActivity topUp, String method) {
		ListView methods = topUp.payListView;
		for (int i = 0; i < methods.getAdapter().getCount(); i++)
			if (TestApp.texts(methods.getAdapter().getView(i, null, methods)).contains(method)) {
				methods.performItemClick(null, i, i);
				return;
			}
		throw new AssertionError("no pay method " + method);
	}

	@Test
	public void topUpByWechatStaysUnpaidUntilThePayStandInPays() {
		JiFenChongZhiActivity topUp = openTopUp();
		assertEquals("0.0", ((TextView) topUp.findViewById(R.id.jifenchongzhi_jifen_textview)).getText().toString());
		String methods = TestApp.texts(topUp.payListView);
		assertTrue(methods, methods.contains("支付宝支付") && methods.contains("微信支付"));

		// The checks run in this order: an empty amount, then an amount of zero, then a missing
		// pay method.
		topUp.confirmButton.performClick();
		assertEquals("请输入要充值的金额", ShadowToast.getTextOfLatestToast());
		topUp.amountEdit.setText("0");
		topUp.confirmButton.performClick();
		assertEquals("充值的金额不能为零", ShadowToast.getTextOfLatestToast());
		topUp.amountEdit.setText("50");
		topUp.confirmButton.performClick();
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

		// Cleared so that the wait below sees only the request made by this tap.
		WXAPIFactory.lastReq = null;
		choose(topUp, "微信支付");
		topUp.confirmButton.performClick();
		TestApp.waitUntil(() -> WXAPIFactory.lastReq != null);
		String prepay = ((PayReq) WXAPIFactory.lastReq).prepayId;
		State s = StubServer.state();
		assertEquals("50", s.find(s.payments, "prepayid", prepay).s("amount"));
		// The screen also saves typeFrom "1" in preferences when it starts a WeChat top-up.
		assertEquals("1", new PreferencesHelper(topUp).getString("typeFrom"));

		Intent answer = shadowOf(topUp).getNextStartedActivity();
		NewPayExaminationActivity result = TestApp.open(NewPayExaminationActivity.class, answer);
		// The screen started after the request shows the payment as cancelled, and the score is
		// still 0.
		assertEquals("支付已取消", ((TextView) result.findViewById(R.id.pay_result_text)).getText().toString());
		assertEquals("0", s.user("13800000000").s("score"));

		// Marking the payment paid on the server raises the score, and reopening the screen shows
		// 50.0.
		assertTrue(s.payRecharge(prepay));
		JiFenChongZhiActivity again = openTopUp();
		assertEquals("50.0", ((TextView) again.findViewById(R.id.jifenchongzhi_jifen_textview)).getText().toString());
	}

	@Test
	public void topUpByPayPageShowsTheAmountAndStaysUnpaid() throws Exception {
		JiFenChongZhiActivity topUp = openTopUp();
		topUp.amountEdit.setText("50");
		choose(topUp, "支付宝支付");
		topUp.confirmButton.performClick();
		WebSameActivity page = TestApp.waitFor(topUp, WebSameActivity.class);
		String html = TestApp.load(page.webView);
		assertTrue(html, html.contains("<title>账户充值</title>") && html.contains("充值金额：¥50"));
		// The pay page stays open and unpaid, and the score remains 0.
		assertFalse(page.isFinishing());
		assertEquals("0", StubServer.state().user("13800000000").s("score"));
	}

	@Test
	public void theSavedTopUpIsRetriedAfterAFailedPayLink() throws Exception {
		// The amount and method are saved the way the screen reads them when opened with type "2".
		new PreferencesHelper(RuntimeEnvironment.getApplication()).putString("score", "50");
		new PreferencesHelper(RuntimeEnvironment.getApplication()).putString("pay_method", "13");
		StubServer.stop();
		JiFenChongZhiActivity topUp = TestApp.open(JiFenChongZhiActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), JiFenChongZhiActivity.class).putExtra("type", "2"));
		// With the server stopped, the first fetch fails. After the retry, the pay page shows the
		// saved amount of 50 with no tap on confirm.
		TestApp.retryAfterFailure("获取支付信息失败，是否重新获取");
		WebSameActivity page = TestApp.waitFor(topUp, WebSameActivity.class);
		assertTrue(TestApp.load(page.webView).contains("充值金额：¥50"));
	}
}
