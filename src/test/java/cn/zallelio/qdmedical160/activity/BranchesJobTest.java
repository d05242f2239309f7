/*
 * Drives the hospital screens in Robolectric against the stub server. Each test starts from
 * TestApp.freshStart with city "5" saved, opens a screen by intent, clicks grid and list rows, and
 * follows the activity each click starts, waiting for lists that load after the screen opens. The
 * branch test checks that choosing a branch reloads its categories, and that a category and then a
 * department carry class_id, unit_id and dep_id down to the doctor list. Other tests cover a
 * one-branch hospital's introduction, the two-level department tree returning its choice as a
 * result, and retrying department lists after the stub server is stopped.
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
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** A hospital's branches and departments (FenYuanActivity, KeshiActivity) and its introduction (HospitaljieshaoActivity). */
@RunWith(RobolectricTestRunner.class)
public class BranchesJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
		// Saves city id "5" under the same "city_id" key that CityChoiceJobTest reads back after a
		// city change, so each test starts in one known city.
		new PreferencesHelper(RuntimeEnvironment.getApplication()).putString("city_id", "5");
	}

	/** FenYuanActivity as SearchActivity and the home page's tiles open it. */
	static FenYuanActivity openHospital(String unitId, String unitName) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenYuanActivity.class);
		FenYuanActivity hospital = TestApp.open(FenYuanActivity.class,
				intent.putExtra("unit_id", unitId).putExtra("unit_name", unitName).putExtra("hos_type", "Hos_ServiceFragment"));
		// The title bar's right action becoming visible is what the tests take as the hospital
		// having loaded; callers of this helper can read the header and lists straight after it
		// returns.
		TestApp.waitUntil(() -> hospital.findViewById(R.id.hospital_action_right).getVisibility() == View.VISIBLE);
		return hospital;
	}

	@Test
	public void branchCategoryThenDepartmentOpensItsDoctors() {
		FenYuanActivity hospital = openHospital("21", "深圳市中心医院");
		// The header shows the booking release rule that the stub server holds for hospital 21.
		assertEquals("每天 08:00 放出第 7 天号源", ((TextView) hospital.findViewById(R.id.hospital_txt_view)).getText().toString());
		GridView branches = (GridView) hospital.findViewById(R.id.grid_view_hospital);
		ListView cats = (ListView) hospital.findViewById(R.id.hospital_fenya);
		assertEquals("本部\n东院区\n", TestApp.texts(branches));
		// The category list fills after the branch grid, so the test waits for it instead of
		// asserting at once.
		TestApp.waitUntil(() -> TestApp.texts(cats).equals("内科\n外科\n"));

		// Position 1 picks the second branch, 东院区; the categories then change from 内科/外科 to
		// 五官科/内科, which shows that categories are requested per branch.
		branches.performItemClick(null, 1, 1);
		TestApp.waitUntil(() -> TestApp.texts(cats).equals("五官科\n内科\n"));
		// Position 1 of the new list is 内科, whose class_id "2" the department screen must receive.
		cats.performItemClick(null, 1, 1);
		KeshiActivity deps = TestApp.follow(hospital, KeshiActivity.class);
		assertEquals("2", deps.getIntent().getStringExtra("class_id"));
		ListView list = (ListView) deps.findViewById(R.id.keshi_list);
		TestApp.waitUntil(() -> list.getAdapter().getCount() > 0);
		assertEquals("呼吸内科\n", TestApp.texts(list));
		list.performItemClick(null, 0, 0);
		DoctorListActivity doctors = TestApp.follow(deps, DoctorListActivity.class);
		assertEquals("21", doctors.getIntent().getStringExtra("unit_id"));
		// The department row passes both the hospital "21" and its own id "2105" to the doctor
		// list.
		assertEquals("2105", doctors.getIntent().getStringExtra("dep_id"));
		TestApp.waitUntil(() -> TestApp.texts(doctors.findViewById(R.id.list_doctor)).contains("赵立新"));
	}

	@Test
	public void hospitalWithoutHomePageOpensItsIntroduction() {
		FenYuanActivity hospital = openHospital("23", "深圳市罗湖妇幼保健院");
		TextView action = (TextView) hospital.findViewById(R.id.hospital_action_right);
		// Hospital 23 labels its title action "介绍 >", and clicking it opens the introduction
		// screen.
		assertEquals("介绍 >", action.getText().toString());
		// one branch: no branch strip
		assertEquals(View.GONE, hospital.findViewById(R.id.scrollView_hospital).getVisibility());
		action.performClick();
		HospitaljieshaoActivity intro = TestApp.follow(hospital, HospitaljieshaoActivity.class);
		// The introduction text arrives after the screen opens, so the test waits for the phone
		// line before reading the whole decor view once for the other asserts.
		TestApp.waitUntil(() -> TestApp.texts(intro.getWindow().getDecorView()).contains("电话：0755-25530003"));
		String shown = TestApp.texts(intro.getWindow().getDecorView());
		assertTrue(shown, shown.contains("罗湖妇幼\n地址：深圳市罗湖区东门北路2000号\n"));
		assertTrue(shown, shown.contains("乘车路线：公交 3、12 路东门站下车"));
	}

	@Test
	public void departmentTreeSwitchesCategoryAndReturnsTheChild() {
		// The tree is reached through the consultation screen's department picker, so its result
		// goes back to ZixunServiceActivity.
		ZixunServiceActivity ask = TestApp.open(ZixunServiceActivity.class);
		ask.findViewById(R.id.select_department).performClick();
		HierarchicalKeshiActivity tree = TestApp.follow(ask, HierarchicalKeshiActivity.class);
		ListView cats = (ListView) tree.findViewById(R.id.catList);
		ListView children = (ListView) tree.findViewById(R.id.childList);
		// The first category's children are shown before any click, so the tree selects 内科 on
		// load.
		TestApp.waitUntil(() -> TestApp.texts(children).equals("心血管内科\n消化内科\n呼吸内科\n神经内科\n"));
		assertEquals("内科\n外科\n妇产科\n儿科\n五官科\n中医科\n", TestApp.texts(cats));
		// Choosing 外科 swaps the children at once; the next assert does not wait.
		cats.performItemClick(null, 1, 1);
		assertEquals("普外科\n骨科\n泌尿外科\n", TestApp.texts(children));
		children.performItemClick(null, 1, 1);
		// The chosen child's number "202" and name come back in the result intent, and the tree
		// finishes itself.
		Intent result = shadowOf(tree).getResultIntent();
		assertEquals("202", result.getStringExtra("catNo"));
		assertEquals("骨科", result.getStringExtra("catName"));
		assertTrue(tree.isFinishing());
	}

	@Test
	public void failedDepartmentListsAreRequestedAgain() {
		// With the server stopped, the first department request fails and raises the dialog whose
		// message retryAfterFailure is given; the categories that appear afterwards can only come
		// from a request made after that failure.
		StubServer.stop();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenYuanActivity.class)
				.putExtra("unit_id", "21").putExtra("unit_name", "深圳市中心医院");
		FenYuanActivity hospital = TestApp.open(FenYuanActivity.class, intent);
		TestApp.retryAfterFailure("获取医院科室列表失败，是否重新获取");
		ListView cats = (ListView) hospital.findViewById(R.id.hospital_fenya);
		TestApp.waitUntil(() -> TestApp.texts(cats).equals("内科\n外科\n"));

		// the quick booking's department picker
		StubServer.stop();
		// Clearing the shadow's dialogs means the next lookup of the latest dialog finds the
		// picker's own failure dialog, not the hospital screen's.
		ShadowAlertDialog.reset();
		// The quick-booking picker for hospital 23 shows the same failure message; its single
		// department 妇科 must appear after the retry.
		FenYuan_Activity picker = TestApp.open(FenYuan_Activity.class, new Intent(hospital, FenYuan_Activity.class)
				.putExtra("unit_id", "23").putExtra("unit_name", "深圳市罗湖妇幼保健院"));
		TestApp.retryAfterFailure("获取医院科室列表失败，是否重新获取");
		ListView deps = (ListView) picker.findViewById(R.id.fenyuan_list);
		TestApp.waitUntil(() -> TestApp.texts(deps).equals("妇科\n"));
	}
}
