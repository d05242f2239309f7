/*
 * Robolectric tests cover quick booking, which needs a hospital and then a department before its
 * doctor list opens; the app's city is set in preferences. The helpers open each picker from the
 * booking screen, choose a row, and hand the result back through TestApp.returnResult. The
 * department picker holds three lists: a branch reloads its categories, and a category reloads its
 * departments. Choices persist between visits, and picking another hospital clears the saved
 * department.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Quick booking (KuaisuyuyueActivity): a hospital (YiyuanActivity), a department (FenYuan_Activity), its doctors. */
@RunWith(RobolectricTestRunner.class)
public class QuickBookingJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
		new PreferencesHelper(RuntimeEnvironment.getApplication()).putString("city_id", "5");
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static KuaisuyuyueActivity openQuickBooking() {
		MainActivity main = TestApp.open(MainActivity.class);
		main.findViewById(R.id.main_kuaisuyuyue).performClick();
		return TestApp.follow(main, KuaisuyuyueActivity.class);
	}

	/** Picks the hospital at a row of YiyuanActivity's 全部 list. */
	static void pickHospital(KuaisuyuyueActivity booking, int row) {
		booking.findViewById(R.id.rl_kuaisuyuyue_hospital).performClick();
		YiyuanActivity picker = TestApp.follow(booking, YiyuanActivity.class);
		ListView hospitals = (ListView) picker.findViewById(R.id.listView);
		// The list loads asynchronously. Waiting until the adapter holds more than row entries
		// guarantees the row exists before it is clicked.
		TestApp.waitUntil(() -> hospitals.getAdapter().getCount() > row);
		hospitals.performItemClick(null, row, row);
		TestApp.returnResult(booking, picker);
	}

	@Test
	public void hospitalThenBranchCategoryDepartmentThenItsDoctors() {
		KuaisuyuyueActivity booking = openQuickBooking();
		pickHospital(booking, 0);
		// Row 0 of the 全部 list is the hospital whose id later reaches the doctor list as "21".
		assertEquals("深圳市中心医院〉", text(booking, R.id.tv_kuaisuyuyue_hospitalText));

		booking.findViewById(R.id.rl_kuaisuyuyue_keshi).performClick();
		FenYuan_Activity picker = TestApp.follow(booking, FenYuan_Activity.class);
		assertEquals("深圳市中心医院", text(picker, R.id.actionBar_text));
		GridView branches = (GridView) picker.findViewById(R.id.categray_gridview);
		ListView cats = (ListView) picker.findViewById(R.id.categray_listView);
		ListView deps = (ListView) picker.findViewById(R.id.fenyuan_list);
		// The picker opens on the first branch and already shows the first category's departments,
		// without any tap.
		TestApp.waitUntil(() -> TestApp.texts(deps).equals("心血管内科\n消化内科\n"));
		assertEquals("本部\n东院区\n", TestApp.texts(branches));
		assertEquals("内科\n外科\n", TestApp.texts(cats));

		// 东院区: its categories, the first one's departments
		branches.getAdapter().getView(1, null, branches).findViewById(R.id.dept_item_nametext).performClick();
		TestApp.waitUntil(() -> TestApp.texts(deps).equals("眼科\n"));
		assertEquals("五官科\n内科\n", TestApp.texts(cats));
		// Category row 1 replaces the department list with that category's departments.
		cats.performItemClick(null, 1, 1);
		TestApp.waitUntil(() -> TestApp.texts(deps).equals("呼吸内科\n"));
		deps.performItemClick(null, 0, 0);
		assertEquals(1, shadowOf(picker).getResultCode());
		assertEquals("2105", shadowOf(picker).getResultIntent().getStringExtra("dep_id"));
		TestApp.returnResult(booking, picker);
		assertEquals("呼吸内科〉", text(booking, R.id.tv_kuaisuyuyue_keshiText));

		booking.findViewById(R.id.btn_kuaisuyuyue_doctorlist).performClick();
		DoctorListActivity doctors = TestApp.follow(booking, DoctorListActivity.class);
		Intent intent = doctors.getIntent();
		// The doctor list receives the hospital id along with the department's id and name, so
		// both earlier choices reach it.
		assertEquals("21", intent.getStringExtra("unit_id"));
		assertEquals("2105", intent.getStringExtra("dep_id"));
		assertEquals("呼吸内科", intent.getStringExtra("dep_name"));
		TestApp.waitUntil(() -> TestApp.texts(doctors.findViewById(R.id.list_doctor)).contains("赵立新"));
	}

	@Test
	public void choicesComeInOrderAndAreKeptForTheNextVisit() {
		KuaisuyuyueActivity booking = openQuickBooking();
		booking.findViewById(R.id.rl_kuaisuyuyue_keshi).performClick();
		// Without a hospital the department picker does not open, and without a department neither
		// does the doctor list. Each refusal is a toast, and nothing is started.
		assertEquals("请先选择医院", ShadowToast.getTextOfLatestToast());
		booking.findViewById(R.id.btn_kuaisuyuyue_doctorlist).performClick();
		assertEquals("请先选择科室", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(booking).getNextStartedActivity());

		pickHospital(booking, 1);
		booking.findViewById(R.id.rl_kuaisuyuyue_keshi).performClick();
		FenYuan_Activity picker = TestApp.follow(booking, FenYuan_Activity.class);
		ListView deps = (ListView) picker.findViewById(R.id.fenyuan_list);
		TestApp.waitUntil(() -> TestApp.texts(deps).equals("神经内科\n"));
		deps.performItemClick(null, 0, 0);
		TestApp.returnResult(booking, picker);

		// the next visit starts from the last choices
		KuaisuyuyueActivity again = openQuickBooking();
		// A fresh booking screen reads the last hospital and department back, so the doctor list
		// can open at once with the saved department.
		assertEquals("深圳市南山区人民医院〉", text(again, R.id.tv_kuaisuyuyue_hospitalText));
		assertEquals("神经内科〉", text(again, R.id.tv_kuaisuyuyue_keshiText));
		again.findViewById(R.id.btn_kuaisuyuyue_doctorlist).performClick();
		assertEquals("2201", TestApp.follow(again, DoctorListActivity.class).getIntent().getStringExtra("dep_id"));

		// another hospital drops the department
		pickHospital(again, 0);
		// Picking row 0 after row 1 changes the hospital, so the department chosen before is
		// cleared and the doctor list is refused.
		again.findViewById(R.id.btn_kuaisuyuyue_doctorlist).performClick();
		assertEquals("请先选择科室", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anotherHospitalDropsTheSavedDepartmentForTheNextVisitToo() {
		// Mode 0 is Context.MODE_PRIVATE. commit writes synchronously, so the booking screen
		// opened next reads these seeded choices.
		RuntimeEnvironment.getApplication().getSharedPreferences("filename_yiyuan", 0).edit()
				.putString("unit_id", "22").putString("unit_name", "深圳市南山区人民医院")
				.putString("dep_id", "2201").putString("dep_name", "神经内科").commit();
		// Picking row 0 replaces the seeded hospital. The next visit shows the new hospital with
		// an empty department, so the clearing is saved, not only shown.
		pickHospital(openQuickBooking(), 0);

		KuaisuyuyueActivity again = openQuickBooking();
		assertEquals("深圳市中心医院〉", text(again, R.id.tv_kuaisuyuyue_hospitalText));
		assertEquals("〉", text(again, R.id.tv_kuaisuyuyue_keshiText));
		again.findViewById(R.id.btn_kuaisuyuyue_doctorlist).performClick();
		assertEquals("请先选择科室", ShadowToast.getTextOfLatestToast());
	}
}
