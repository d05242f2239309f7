/*
 * Tests DoctorListActivity opened two ways: with unit, department and name, as department lists
 * open it, or with only a disease id, as the disease page opens it. Clicking a row starts
 * DocDetalActivity with unit_id, dep_id and doc_id. Paging is tested by adding ten doctors to the
 * stub server's state, so the department holds twelve; the first page shows ten followed by a
 * "查看更多" row. A load-more that fails must fetch the same page when tried again.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DoctorListJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
	}

	/**
	 * Extras are given as name and value pairs, read two at a time.
	 */
	private static DoctorListActivity open(String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DoctorListActivity.class);
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra(extras[k], extras[k + 1]);
		return TestApp.open(DoctorListActivity.class, i);
	}

	/** Gives 心血管内科 ten more doctors (twelve, two pages) and opens its list at the first page. */
	private static DoctorListActivity twoPagesOfDoctors() {
		State s = StubServer.state();
		for (int n = 0; n < 10; n++)
			s.doctors.add(new State.Row().set(s.find(s.doctors, "doctor_id", "1002")).set("doctor_id", "19" + n,
					"doctor_name", "医生" + n));
		DoctorListActivity screen = open("unit_id", "21", "dep_id", "2101", "dep_name", "心血管内科");
		// Ten of the twelve doctors show at first, so a page holds ten.
		TestApp.waitUntil(() -> screen.doctors.size() == 10);
		return screen;
	}

	@Test
	public void departmentListOpensADoctor() {
		// as KeshilistActivity starts it
		DoctorListActivity screen = open("unit_id", "21", "dep_id", "2101", "dep_name", "心血管内科");
		ListView list = (ListView) screen.findViewById(R.id.list_doctor);
		TestApp.waitUntil(() -> screen.doctors.size() == 2);
		String shown = TestApp.texts(list);
		assertTrue(shown, shown.contains("张建国") && shown.contains("主任医师") && shown.contains("李慧敏"));
		// Position 1 opens doctors.get(0), so the list has one row ahead of the doctors.
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(DocDetalActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("21", next.getStringExtra("unit_id"));
		assertEquals("2101", next.getStringExtra("dep_id"));
		assertEquals(screen.doctors.get(0).getDoctor_id(), next.getStringExtra("doc_id"));
		assertEquals(View.GONE, screen.findViewById(R.id.empty).getVisibility());
	}

	@Test
	public void diseaseListOpensTheDoctorAtItsOwnHospital() {
		// as JibingdetailActivity starts it
		DoctorListActivity screen = open("dep_name", "擅长医生", "ill_id", "301");
		TestApp.waitUntil(() -> screen.doctors.size() == 2);
		ListView list = (ListView) screen.findViewById(R.id.list_doctor);
		assertTrue(TestApp.texts(list).contains("李慧敏"));
		// The intent had no unit or department, yet both reach the booking page, taken from the
		// doctor's own hospital.
		list.performItemClick(null, 2, 2);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals("21", next.getStringExtra("unit_id"));
		assertEquals("2101", next.getStringExtra("dep_id"));
	}

	@Test
	public void loadMoreStopsAtTheLastPageAndAnEmptyListShowsItsEmptyView() {
		DoctorListActivity screen = twoPagesOfDoctors();
		ListView list = (ListView) screen.findViewById(R.id.list_doctor);
		assertTrue(TestApp.texts(list).contains("查看更多"));
		TestApp.loadMore(list);
		// The second page adds the last two, making twelve, and the more row goes away.
		TestApp.waitUntil(() -> screen.doctors.size() == 12);
		String shown = TestApp.texts(list);
		assertTrue(shown, shown.contains("医生9") && !shown.contains("查看更多"));

		// Department 2199 has no doctors: the list is hidden and the empty view says 暂无医生信息.
		DoctorListActivity none = open("unit_id", "21", "dep_id", "2199", "dep_name", "无");
		ListView empty = (ListView) none.findViewById(R.id.list_doctor);
		TestApp.waitUntil(() -> empty.getVisibility() == View.GONE);
		assertTrue(TestApp.texts(none.findViewById(R.id.empty)).contains("暂无医生信息"));
	}

	@Test
	public void aFailedLoadMoreIsRetriedWithTheSamePage() {
		DoctorListActivity screen = twoPagesOfDoctors();
		ListView list = (ListView) screen.findViewById(R.id.list_doctor);
		StubServer.stop();
		TestApp.loadMore(list);
		// With the server stopped, load-more only shows a toast asking the user to pull up again.
		TestApp.waitUntil(() -> "您的网络不给力，请上拉重新加载".equals(ShadowToast.getTextOfLatestToast()));
		StubServer.start();
		TestApp.loadMore(list);
		// Twelve doctors including 医生9 after the second try means page two was fetched, not
		// skipped or repeated.
		TestApp.waitUntil(() -> screen.doctors.size() == 12);
		assertTrue(TestApp.texts(list).contains("医生9"));
	}
}
