/*
 * Tests the doctor's booking page (DocDetalActivity) and clinic page (DocMainActivity) with a
 * logged-in user. openBookingPage opens the booking page with unit, department, doctor id and
 * name, then waits for doctorDetail; other tests reuse it. The tests check the schedule rows,
 * where free days open SchDetlActivity and full ones give a toast, the notice of a fully booked
 * doctor's next schedule, the introduction and posts screens, liking and replying to posts through
 * the stub server's docNotices, and the clinic page's tiles. The last test checks that taps made
 * while the doctor failed to load start nothing.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DoctorPageJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
	}

	/** The booking page as the doctor lists open it. */
	static DocDetalActivity openBookingPage(String unitId, String depId, String docId, String name) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DocDetalActivity.class);
		i.putExtra("unit_id", unitId);
		i.putExtra("dep_id", depId);
		i.putExtra("doc_id", docId);
		i.putExtra("doc_name", name);
		DocDetalActivity page = TestApp.open(DocDetalActivity.class, i);
		// A non-null doctorDetail is the sign that the doctor's data has arrived; callers read the
		// page's views only after it.
		TestApp.waitUntil(() -> page.doctorDetail != null);
		return page;
	}

	@Test
	public void bookingPageShowsScheduleAndCommentsAndOpensAFreeDay() {
		DocDetalActivity page = openBookingPage("21", "2101", "1001", "张建国");
		String shown = TestApp.texts(page.getWindow().getDecorView());
		assertTrue(shown, shown.contains("张建国") && shown.contains("主任医师") && shown.contains("粉丝 128")
				&& shown.contains("冠心病、高血压"));
		assertTrue(shown, shown.contains("剩余9") && shown.contains("约满") && shown.contains("2 条评论")
				&& shown.contains("张主任非常耐心") && shown.contains("谢谢您的信任"));

		ListView days = (ListView) page.findViewById(R.id.schedule_list);
		// Keeps the index of the last schedule whose y_state is "0", the fully booked state this
		// test clicks.
		int full = -1;
		for (int n = 0; n < page.schedules.size(); n++)
			if (page.schedules.get(n).getY_state().equals("0"))
				full = n;
		days.performItemClick(null, full, full);
		// A full day gives this toast and starts no activity.
		assertEquals("该时段没有号源,请选择其他时段~!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(page).getNextStartedActivity());
		// Position 0 is a free day; its sch_id "50001" goes on to the slot screen.
		days.performItemClick(null, 0, 0);
		SchDetlActivity slots = TestApp.follow(page, SchDetlActivity.class);
		assertEquals("21", slots.getIntent().getStringExtra("unit_id"));
		assertEquals("50001", slots.getIntent().getStringExtra("sch_id"));
	}

	@Test
	public void aFullyBookedDoctorShowsHisNextSchedule() {
		State s = StubServer.state();
		// Sets every slot of schedule 50009 to booked equal to total, so 孙明 has no free slot left.
		for (State.Row d : s.where(s.detls, "sch_id", "50009"))
			d.set("booked", d.s("total"));
		DocDetalActivity page = openBookingPage("22", "2201", "1101", "孙明");
		TextView next = (TextView) page.findViewById(R.id.next_time_text);
		assertEquals(View.VISIBLE, page.findViewById(R.id.next_time_layout).getVisibility());
		// The notice shows the day State.date(1) gives, followed by 08:00.
		assertEquals(State.date(1) + " 08:00", next.getText().toString());
	}

	@Test
	public void bookingPageOpensIntroductionAndPosts() {
		DocDetalActivity page = openBookingPage("21", "2101", "1001", "张建国");
		page.findViewById(R.id.expert_text).performClick();
		DoctorjieshaoActivity intro = TestApp.follow(page, DoctorjieshaoActivity.class);
		String shown = TestApp.texts(intro.getWindow().getDecorView());
		assertTrue(shown, shown.contains("从事心血管内科临床工作 30 年") && shown.contains("冠心病、高血压"));
		// The introduction opened from the booking page hides its right title button.
		assertEquals(View.GONE, intro.findViewById(R.id.right).getVisibility());

		page.findViewById(R.id.doctor_say_layout).performClick();
		DoctorSayListActivity posts = TestApp.follow(page, DoctorSayListActivity.class);
		TestApp.waitUntil(() -> TestApp.texts(posts.findViewById(R.id.doctor_notice_listview)).contains("停诊一次"));
	}

	@Test
	public void postsAreLikedOnceAndRepliedTo() {
		DocDetalActivity page = openBookingPage("21", "2101", "1001", "张建国");
		page.findViewById(R.id.doctor_say_layout).performClick();
		DoctorSayListActivity posts = TestApp.follow(page, DoctorSayListActivity.class);
		ListView list = (ListView) posts.findViewById(R.id.doctor_notice_listview);
		TestApp.waitUntil(() -> posts.notices != null && posts.notices.size() == 2);
		assertTrue(TestApp.texts(list).contains("收到，谢谢张主任提醒。"));

		// The row built for adapter position 1 acts on the post that the stub keeps first in
		// docNotices.
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.doctor_item_up).performClick();
		// A like raises that post's "up" count on the server to "13".
		TestApp.waitUntil(() -> StubServer.state().docNotices.get(0).s("up").equals("13"));
		row.findViewById(R.id.doctor_item_up).performClick();
		// A second like is refused with a toast and the count stays at 13.
		TestApp.waitUntil(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("13", StubServer.state().docNotices.get(0).s("up"));

		row.findViewById(R.id.doctor_item_comment).performClick();
		// The comment button opens the reply bar at the bottom of the screen.
		assertEquals(View.VISIBLE, posts.findViewById(R.id.doctor_say_reply_layout).getVisibility());
		((TextView) posts.findViewById(R.id.doctor_say_reply_input)).setText("好的，改约下周");
		posts.findViewById(R.id.doctor_say_reply_button).performClick();
		TestApp.waitUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
		// The reply is stored as the second entry in the post's "rep" rows and also appears in the
		// list.
		assertEquals("好的，改约下周", StubServer.state().docNotices.get(0).rows("rep").get(1).s("content"));
		assertTrue(TestApp.texts(list).contains("好的，改约下周"));
	}

	@Test
	public void clinicPageShowsTheDoctorAndItsTilesOpenTheirScreens() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DocMainActivity.class);
		i.putExtra("unit_id", "21");
		i.putExtra("doctor_id", "1001");
		i.putExtra("dep_id", "2101");
		DocMainActivity room = TestApp.open(DocMainActivity.class, i);
		TestApp.waitUntil(() -> room.doctorDetail != null);
		String shown = TestApp.texts(room.getWindow().getDecorView());
		assertTrue(shown, shown.contains("张建国") && shown.contains("主任医师") && shown.contains("4.8")
				&& shown.contains("(2份评价)") && shown.contains("预约挂号") && shown.contains("医生说"));

		GridView tiles = (GridView) room.findViewById(R.id.docmain_grid_view);
		// Tiles 0 to 6 are clicked in order, each following the screen it starts; tile 2 is only
		// checked for its doctor_id extra.
		tiles.performItemClick(null, 0, 0);
		assertEquals("1001", TestApp.follow(room, DocDetalActivity.class).getIntent().getStringExtra("doc_id"));
		tiles.performItemClick(null, 1, 1);
		TestApp.follow(room, ZixunDocMainActivity.class);
		tiles.performItemClick(null, 2, 2);
		assertEquals("1001", shadowOf(room).getNextStartedActivity().getStringExtra("doctor_id"));
		tiles.performItemClick(null, 3, 3);
		TestApp.follow(room, cn.zallelio.qdmedical160.chat.ChatCompositeActivity.class);
		tiles.performItemClick(null, 4, 4);
		ThkListActivity reviews = TestApp.follow(room, ThkListActivity.class);
		TestApp.waitUntil(() -> TestApp.texts(reviews.getWindow().getDecorView()).contains("张主任非常耐心"));
		tiles.performItemClick(null, 5, 5);
		DoctorjieshaoActivity intro = TestApp.follow(room, DoctorjieshaoActivity.class);
		assertTrue(TestApp.texts(intro.getWindow().getDecorView()).contains("从事心血管内科临床工作 30 年"));
		tiles.performItemClick(null, 6, 6);
		TestApp.follow(room, DoctorSayListActivity.class);
	}

	@Test
	public void tapsBeforeTheDoctorHasLoadedOpenNothing() {
		StubServer.stop();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DocDetalActivity.class);
		i.putExtra("unit_id", "21").putExtra("dep_id", "2101").putExtra("doc_id", "1001").putExtra("doc_name", "张建国");
		DocDetalActivity page = TestApp.open(DocDetalActivity.class, i);
		// With the server stopped, the failure dialog appears while doctorDetail is still null.
		TestApp.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Each of these views needs the loaded doctor, so clicking them now must start nothing.
		for (int id : new int[] { R.id.ask_question_layout, R.id.view_schedule_layout, R.id.vip_layout,
				R.id.doctor_say_layout, R.id.expert_text })
			TestApp.click(page.findViewById(id));
		assertNull(shadowOf(page).getNextStartedActivity());
		TestApp.retryAfterFailure("获取医生信息失败，是否重新获取");
		TestApp.waitUntil(() -> page.doctorDetail != null);

		// Keeping the booking page's dialog lets the wait below notice the clinic page's own
		// failure dialog.
		android.app.AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		StubServer.stop();
		i = new Intent(RuntimeEnvironment.getApplication(), DocMainActivity.class);
		i.putExtra("unit_id", "21").putExtra("doctor_id", "1001").putExtra("dep_id", "2101");
		DocMainActivity room = TestApp.open(DocMainActivity.class, i);
		TestApp.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
		((GridView) room.findViewById(R.id.docmain_grid_view)).performItemClick(null, 5, 5);
		assertNull(shadowOf(room).getNextStartedActivity());
	}
}
