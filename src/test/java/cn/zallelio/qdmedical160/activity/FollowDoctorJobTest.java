/*
 * Robolectric tests cover following and unfollowing doctors from three screens and check that the
 * followed list (CollectionActivity) stays in step. Each change is checked in two places: the
 * button's label and the follow rows (marks) in StubServer's state for account f_id 100. The
 * second test pauses and resumes the list screen around changes made on other screens, so the list
 * must reload when it resumes.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FollowDoctorJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
	}

	/**
	 * This is true when a mark row exists for account 100 with this doctor as type_id. It reads
	 * under the state's lock, the same lock that HospitalHomePageJobTest holds to keep the server
	 * from answering.
	 */
	private static boolean follows(String doctorId) {
		State s = StubServer.state();
		synchronized (s) {
			return s.find(s.where(s.marks, "f_id", "100"), "type_id", doctorId) != null;
		}
	}

	@Test
	public void followOnTheBookingPageTogglesAndTheFollowedListUnfollowsBySwipeButton() {
		// as the doctor lists open it
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DocDetalActivity.class);
		i.putExtra("unit_id", "21");
		i.putExtra("dep_id", "2101");
		i.putExtra("doc_id", "1001");
		i.putExtra("doc_name", "张建国");
		DocDetalActivity page = TestApp.open(DocDetalActivity.class, i);
		// The button is read only after doctorDetail has loaded, because its label depends on the
		// loaded follow status.
		TestApp.waitUntil(() -> page.doctorDetail != null);
		TextView follow = (TextView) page.findViewById(R.id.follow_button);
		TextView fans = (TextView) page.findViewById(R.id.fans_text);
		assertEquals("+关注", follow.getText().toString());
		// The test clicks three times: follow, unfollow, follow. The fan count moves 128 → 129 →
		// 128 with the first two clicks, and the third leaves doctor 1001 followed for the list
		// part of the test.
		follow.performClick();
		TestApp.waitUntil(() -> follow.getText().toString().equals("已关注"));
		assertTrue(follows("1001"));
		assertEquals("粉丝 129", fans.getText().toString());
		follow.performClick();
		TestApp.waitUntil(() -> follow.getText().toString().equals("+关注"));
		assertEquals(false, follows("1001"));
		assertEquals("粉丝 128", fans.getText().toString());
		follow.performClick();
		TestApp.waitUntil(() -> follows("1001"));

		MyActivity my = TestApp.open(MyActivity.class);
		my.findViewById(R.id.my_collection).performClick();
		CollectionActivity followed = TestApp.follow(my, CollectionActivity.class);
		ListView list = (ListView) followed.findViewById(R.id.unit_list);
		TestApp.waitUntil(() -> followed.collections.size() == 1);
		String shown = TestApp.texts(list);
		// One row carries the doctor's name, department with title, and hospital, all built from
		// the followed doctor's data.
		assertTrue(shown, shown.contains("张建国") && shown.contains("心血管内科 主任医师") && shown.contains("深圳市中心医院"));
		list.performItemClick(null, 0, 0);
		assertEquals("1001", TestApp.follow(followed, DocDetalActivity.class).getIntent().getStringExtra("doc_id"));

		// getView builds a fresh row from the adapter. Clicking that row's cancel button both
		// removes the server mark and empties collections.
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_cancel_collect).performClick();
		TestApp.waitUntil(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(false, follows("1001"));
		assertEquals(0, followed.collections.size());
	}

	@Test
	public void followsChangedOnTheClinicPageAndIntroductionShowWhenTheFollowedListResumes() {
		// setup and then pause leaves the list showing its empty text as if the user had moved on,
		// so the later resume is what makes it reload.
		ActivityController<CollectionActivity> listScreen = Robolectric.buildActivity(CollectionActivity.class).setup();
		CollectionActivity followed = listScreen.get();
		TestApp.waitUntil(() -> followed.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
		listScreen.pause();

		Intent i = new Intent(RuntimeEnvironment.getApplication(), DocMainActivity.class);
		i.putExtra("unit_id", "21");
		i.putExtra("doctor_id", "1003");
		i.putExtra("dep_id", "2102");
		// DocMainActivity takes the doctor as "doctor_id", whereas DocDetalActivity uses "doc_id".
		DocMainActivity room = TestApp.open(DocMainActivity.class, i);
		TestApp.waitUntil(() -> room.doctorDetail != null);
		TextView follow = (TextView) room.findViewById(R.id.header_forward_view);
		assertEquals("关注", follow.getText().toString());
		follow.performClick();
		TestApp.waitUntil(() -> follow.getText().toString().equals("已关注"));
		assertTrue(follows("1003"));

		// Resuming makes the list fetch again, so a doctor followed on the clinic page appears,
		// and the empty text gives way to unit_list.
		listScreen.resume();
		TestApp.waitUntil(() -> followed.collections.size() == 1);
		assertEquals(View.VISIBLE, followed.findViewById(R.id.unit_list).getVisibility());
		assertTrue(TestApp.texts(followed.findViewById(R.id.unit_list)).contains("王志强"));
		listScreen.pause();

		((GridView) room.findViewById(R.id.docmain_grid_view)).performItemClick(null, 5, 5);
		DoctorjieshaoActivity intro = TestApp.follow(room, DoctorjieshaoActivity.class);
		TextView introFollow = (TextView) intro.findViewById(R.id.right);
		assertEquals("已关注", introFollow.getText().toString());
		introFollow.performClick();
		TestApp.waitUntil(() -> introFollow.getText().toString().equals("关注"));
		assertEquals(false, follows("1003"));
		intro.findViewById(R.id.title_top_left).performClick();
		// Leaving the introduction after unfollowing returns result code 20 with "shoucang" "0",
		// the unfollowed status passed back to the caller.
		assertEquals(20, shadowOf(intro).getResultCode());
		assertEquals("0", shadowOf(intro).getResultIntent().getStringExtra("shoucang"));

		listScreen.resume();
		// The second resume reloads again, and the list goes back to empty.
		TestApp.waitUntil(() -> followed.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
		assertTrue(followed.collections.isEmpty());
	}
}
