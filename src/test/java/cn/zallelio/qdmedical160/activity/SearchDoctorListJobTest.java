/*
 * Checks the doctor search screen as opened from three different doctor lists. The search helper
 * opens the calling list, taps its own search button, types a keyword and waits for either a
 * result or an empty state. The tests then compare the found names in order and follow one result
 * to the doctor page.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchDoctorListJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
	}

	/** Opens the search from its caller's search button, searches the keyword, returns the names shown. */
	private static SearchDoctorListActivity search(Class<? extends Activity> caller, int button, String keyword) {
		// Each caller has its own search button id, which is why it is passed in alongside the
		// class.
		Activity from = TestApp.open(caller);
		from.findViewById(button).performClick();
		SearchDoctorListActivity screen = TestApp.follow(from, SearchDoctorListActivity.class);
		((android.widget.EditText) screen.findViewById(R.id.searchview_edit)).setText(keyword);
		screen.findViewById(R.id.searchview_search).performClick();
		ListView list = (ListView) screen.findViewById(R.id.doctor_list);
		// The wait ends when the list is hidden, which happens when nothing is found, or when
		// doctors have loaded. Without the first case, a search with no match would never satisfy
		// the wait.
		TestApp.waitUntil(() -> list.getVisibility() != View.VISIBLE || !screen.doctors.isEmpty());
		return screen;
	}

	/**
	 * Names are joined by single spaces in list order and the trailing space is trimmed, so an
	 * empty result gives an empty string.
	 */
	private static String names(SearchDoctorListActivity screen) {
		StringBuilder b = new StringBuilder();
		for (cn.zallelio.qdmedical160.data.DoctorItem d : screen.doctors)
			b.append(d.getDoctor_name()).append(' ');
		return b.toString().trim();
	}

	@Test
	public void searchFromTheExtraSlotListFindsDoctorsWithExtraSlotsAndOpensOne() {
		// From the extra-slot list, the same keyword finds only the two doctors that have extra
		// slots.
		SearchDoctorListActivity screen = search(JiaHaoDoctorListActivity.class, R.id.rightImageView, "中心医院");
		assertEquals("陈晓东 张建国", names(screen));
		ListView list = (ListView) screen.findViewById(R.id.doctor_list);
		assertTrue(TestApp.texts(list).contains("深圳市中心医院"));
		// Clicking position 1 must start the doctor page with the doctor, unit and department ids
		// as extras, read back from the intent the screen started.
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(DocDetalActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1004", next.getStringExtra("doc_id"));
		assertEquals("21", next.getStringExtra("unit_id"));
		assertEquals("2103", next.getStringExtra("dep_id"));
	}

	@Test
	public void searchFromTheConsultAndPrivateDoctorListsKeepsTheirModeAndShowsAnEmptyTip() {
		// The same keyword gives five names from the consult list and two from the private-doctor
		// list, so the search keeps the mode of the list it came from.
		assertEquals("张建国 王志强 刘芳 李慧敏 赵立新",
				names(search(ZixunDocListActivity.class, R.id.right_search, "中心医院")));
		assertEquals("张建国 王志强", names(search(SirenDocListActivity.class, R.id.search, "中心医院")));

		// A keyword with no match leaves no doctors, hides the list and shows the empty tip.
		SearchDoctorListActivity none = search(SirenDocListActivity.class, R.id.search, "没有这个医生");
		assertEquals(View.VISIBLE, none.findViewById(R.id.empty_tip).getVisibility());
		assertTrue(TestApp.texts(none.findViewById(R.id.empty_tip)).contains("暂时还没有医生"));
	}
}
