/*
 * Robolectric tests cover a hospital's home page, reached as a user would: from FenYuanActivity,
 * the branches screen, through its "主页>" action. setUp opens the home page for hospital 21 and
 * keeps it in a field. The tests then check the header and the six service tiles: which screen
 * each tile starts, or which toast it shows. They also check the report request's lifecycle and
 * the introduction tab's dial, website, copy and expand actions. Booked orders come from
 * Bookings.book, and pages and files come from StubServer.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.State.Row;
import stubserver.StubServer;

/** A hospital's home page (HosipitalHomePageActivity with its service and introduction tabs), reached from its branches screen. */
@RunWith(RobolectricTestRunner.class)
public class HospitalHomePageJobTest {
	/**
	 * This is the home page of hospital 21 opened in setUp; text(int) reads its views.
	 */
	HosipitalHomePageActivity home;

	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
		home = openHome("21", "深圳市中心医院");
	}

	/**
	 * The branches screen's action reads "主页>" only once the screen has loaded. The home page then
	 * counts as ready when the grid exists and the introduction's phone text is non-empty, which
	 * shows both tabs have loaded.
	 */
	static HosipitalHomePageActivity openHome(String unitId, String unitName) {
		// as SearchActivity opens a hospital
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenYuanActivity.class);
		FenYuanActivity branches = TestApp.open(FenYuanActivity.class,
				intent.putExtra("unit_id", unitId).putExtra("unit_name", unitName));
		TextView action = (TextView) branches.findViewById(R.id.hospital_action_right);
		TestApp.waitUntil(() -> action.getText().toString().equals("主页>"));
		action.performClick();
		HosipitalHomePageActivity home = TestApp.follow(branches, HosipitalHomePageActivity.class);
		TestApp.waitUntil(() -> home.findViewById(R.id.mGridView) != null
				&& ((TextView) home.findViewById(R.id.mTv_hos_content_phone)).getText().length() > 0);
		return home;
	}

	String text(int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	@Test
	public void homePageShowsTheHospitalAndItsServiceTilesOpenTheirScreens() throws Exception {
		assertEquals("深圳市中心医院", text(R.id.mHosPage_hosName));
		assertEquals("三级甲等", text(R.id.mPage_level));
		assertEquals("综合医院", text(R.id.mTv_unit_class));
		GridView tiles = (GridView) home.findViewById(R.id.mGridView);
		// texts joins each tile's two lines in grid order, so the six tiles sit at positions 0 to
		// 5 as clicked below.
		assertEquals("预约挂号\n在线预约本院专家号\n科室导航\n查看科室与医生\n绑定就诊卡\n绑定后可在线取号\n排队取号\n就诊当天在线取号\n"
				+ "在线缴费\n诊间费用在线支付\n检查报告\n查看检验检查报告\n", TestApp.texts(tiles));

		// Tile 1 reopens the branches screen for the same unit, tile 2 opens card binding with
		// type "Hos_ServiceFragment", and tile 3 opens the take-number screen.
		tiles.performItemClick(null, 1, 1);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(FenYuanActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("21", next.getStringExtra("unit_id"));
		assertEquals("深圳市中心医院", next.getStringExtra("unit_name"));
		tiles.performItemClick(null, 2, 2);
		next = shadowOf(home).getNextStartedActivity();
		assertEquals(BindingCardActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Hos_ServiceFragment", next.getStringExtra("type"));
		tiles.performItemClick(null, 3, 3);
		assertEquals(HosHomePageTakeNo.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// this hospital has no online payment: the tile only says so
		tiles.performItemClick(null, 4, 4);
		assertEquals("本院暂未开通在线缴费", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		// reports: none without a booking there, then the report page
		tiles.performItemClick(null, 5, 5);
		// With no booking at this hospital the report tile gives only a toast. After Bookings.book
		// the same tile opens the report page.
		TestApp.waitUntil(() -> "暂无检查报告".equals(ShadowToast.getTextOfLatestToast()));
		Row order = Bookings.book("21", "50001", "500011");
		tiles.performItemClick(null, 5, 5);
		// peek does not remove the started intent, so the wait leaves it for
		// getNextStartedActivity.
		TestApp.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		next = shadowOf(home).getNextStartedActivity();
		assertEquals(WebSame2Activity.class.getName(), next.getComponent().getClassName());
		assertEquals("检查报告", next.getStringExtra("title"));
		// The "&date=" part and everything after it is cut off before comparing, because that
		// value changes from run to run.
		assertEquals(StubServer.BASE + "report?unit_id=21&mobile=13800000000", next.getStringExtra("url").replaceAll("&date=.*", ""));
		WebSame2Activity report = TestApp.open(WebSame2Activity.class, next);
		String html = TestApp.load((WebView) report.findViewById(R.id.webView));
		// The report page lists the booked patient, the visit date taken from the order, the
		// department and the doctor.
		assertTrue(html, html.contains("<li>测试用户 " + order.s("to_date") + " 心血管内科 张建国"));
	}

	/** The report answers after the user has left the page: it still opens. */
	@Test
	public void aReportAnsweredAfterLeavingThePageStillOpens() {
		// The booking makes the report request succeed; the home page built below is separate from
		// the one in setUp.
		Bookings.book("21", "50001", "500011");
		ActivityController<HosipitalHomePageActivity> shown = Robolectric.buildActivity(HosipitalHomePageActivity.class,
				home.getIntent()).setup();
		HosipitalHomePageActivity page = shown.get();
		TestApp.waitUntil(() -> page.findViewById(R.id.mGridView) != null);
		synchronized (StubServer.state()) { // the server answers only once the page is gone
			((GridView) page.findViewById(R.id.mGridView)).performItemClick(null, 5, 5);
			shown.pause().stop().destroy();
		}
		// The server's answer arrives after the page was destroyed, yet it still starts
		// WebSame2Activity.
		TestApp.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
		assertEquals(WebSame2Activity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void introductionTabCallsOpensTheWebsiteAndCopiesNameAndAddress() throws Exception {
		// The introduction shows the short name "市中心医院", not the full name used in the header.
		assertEquals("市中心医院", text(R.id.mTv_hos_content_hosname));
		assertEquals("深圳市福田区莲花路1001号", text(R.id.mTv_hos_content_address));
		assertEquals("公交 25、M390 路莲花路站下车", text(R.id.mTv_hos_content_bus));

		home.findViewById(R.id.mTv_hos_content_phone).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, next.getAction());
		// Clicking the phone starts ACTION_DIAL with the number as a tel: URI.
		assertEquals("tel:0755-83360001", next.getDataString());
		TestApp.waitUntil(() -> true);
		home.findViewById(R.id.mTv_hos_content_netsite).performClick();
		next = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals(StubServer.BASE + "unit/21", next.getDataString());
		// The website link points at StubServer's unit page, and fetching it returns that
		// hospital's title and address.
		String site = TestApp.fetch(next.getDataString());
		assertTrue(site, site.contains("<title>深圳市中心医院</title>") && site.contains("地址：深圳市福田区莲花路1001号"));

		ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
		// Each long click copies its view's text, and the clipboard keeps only the latest copy.
		home.findViewById(R.id.mTv_hos_content_hosname).performLongClick();
		assertEquals("市中心医院", clip.getText().toString());
		home.findViewById(R.id.mTv_hos_content_address).performLongClick();
		assertEquals("深圳市福田区莲花路1001号", clip.getText().toString());
		assertEquals("文本已复制到粘贴板", ShadowToast.getTextOfLatestToast());

		TestApp.waitUntil(() -> true);
		// The expand control switches its label to "合起" once the introduction is expanded.
		home.findViewById(R.id.mTvExpand).performClick();
		assertEquals("合起", text(R.id.mTvExpand));
	}
}
