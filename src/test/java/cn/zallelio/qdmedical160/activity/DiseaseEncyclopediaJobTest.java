/*
 * Tests the disease encyclopedia reached from the main screen: a body area opens its disease list,
 * a disease opens its detail page, and each detail row opens a text page. The helpers chain these
 * steps: openAreas clicks the main tile, area clicks a body part, and section clicks a detail row
 * and returns the text of the page it opens. The tab on the area screen decides which diseases the
 * genital area lists. Areas and sections without content show placeholder text.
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

@RunWith(RobolectricTestRunner.class)
public class DiseaseEncyclopediaJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
	}

	private static JibingActivity openAreas() {
		MainActivity main = TestApp.open(MainActivity.class);
		TestApp.click(main.findViewById(R.id.main_jibing));
		return TestApp.follow(main, JibingActivity.class);
	}

	/**
	 * layout is the id of the view to click on the area screen, not a layout resource.
	 */
	private static JibinglistActivity area(JibingActivity areas, int layout) {
		TestApp.click(areas.findViewById(layout));
		return TestApp.follow(areas, JibinglistActivity.class);
	}

	/**
	 * Returns the whole text of the section page, so callers check for parts with contains.
	 */
	private static String section(JibingdetailActivity detail, int layout) {
		TestApp.click(detail.findViewById(layout));
		JibingdetailnextActivity next = TestApp.follow(detail, JibingdetailnextActivity.class);
		return TestApp.texts(next.getWindow().getDecorView());
	}

	@Test
	public void aBodyAreaListsItsDiseasesAndADiseaseShowsItsSectionsDepartmentsAndDoctors() {
		JibinglistActivity list = area(openAreas(), R.id.layout_body);
		ListView rows = (ListView) list.findViewById(R.id.jibing_list);
		String shown = TestApp.texts(rows);
		// 冠心病 is missing from this area's list, so diseases are listed per body area.
		assertTrue(shown, shown.contains("高血压") && shown.contains("失眠") && !shown.contains("冠心病"));
		TestApp.clickRow(rows, "高血压");
		JibingdetailActivity detail = TestApp.follow(list, JibingdetailActivity.class);
		String page = TestApp.texts(detail.getWindow().getDecorView());
		assertTrue(page, page.contains("心血管内科") && page.contains("全身") && page.contains("冬季")
				&& page.contains("中老年人、肥胖者"));

		assertTrue(section(detail, R.id.layout_summary).contains("以体循环动脉血压持续升高为主要特征的慢性病"));
		String guidance = section(detail, R.id.layout_guidance);
		assertTrue(guidance, guidance.contains("就诊导诊") && guidance.contains("请到心血管内科就诊"));
		assertTrue(section(detail, R.id.layout_identify).contains("需排除继发性高血压"));
		assertTrue(section(detail, R.id.layout_doctor1).contains("遵医嘱长期服用降压药"));
		assertTrue(section(detail, R.id.layout_health).contains("低盐饮食"));

		TestApp.click(detail.findViewById(R.id.layout_kind));
		KeshilistActivity deps = TestApp.follow(detail, KeshilistActivity.class);
		ListView depRows = (ListView) deps.findViewById(R.id.lv_keshilist_keshis);
		TestApp.waitUntil(() -> depRows.getAdapter().getCount() > 0);
		String depsShown = TestApp.texts(depRows);
		assertTrue(depsShown, depsShown.contains("心血管内科") && depsShown.contains("深圳市中心医院"));
		TestApp.clickRow(depRows, "心血管内科");
		DoctorListActivity depDoctors = TestApp.follow(deps, DoctorListActivity.class);
		// The department row passes dep_id "2101" to the doctor list.
		assertEquals("2101", depDoctors.getIntent().getStringExtra("dep_id"));
		TestApp.waitUntil(() -> TestApp.texts(depDoctors.findViewById(R.id.list_doctor)).contains("张建国"));

		TestApp.click(detail.findViewById(R.id.layout_doctor));
		DoctorListActivity doctors = TestApp.follow(detail, DoctorListActivity.class);
		// The disease's doctor list expects exactly two doctors.
		TestApp.waitUntil(() -> doctors.doctors.size() == 2);
		assertTrue(TestApp.texts(doctors.findViewById(R.id.list_doctor)).contains("李慧敏"));

		// The comment link is only checked for the screen it targets and the disease id "301" it
		// carries; that screen is not opened.
		TestApp.click(detail.findViewById(R.id.txt_comment));
		Intent comments = shadowOf(detail).getNextStartedActivity();
		assertEquals(PingLunListActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("301", comments.getStringExtra("ill_id"));
	}

	@Test
	public void theGenitalAreaFollowsTheTabAndEmptyPartsSaySo() {
		JibingActivity areas = openAreas();
		// Before the tab switch, the genital area lists male diseases such as 前列腺增生.
		assertTrue(TestApp.texts(area(areas, R.id.layout_gentialia).findViewById(R.id.jibing_list)).contains("前列腺增生"));
		// After tab_second, opening the same area lists female diseases instead.
		TestApp.click(areas.findViewById(R.id.tab_second));
		String female = TestApp.texts(area(areas, R.id.layout_gentialia).findViewById(R.id.jibing_list));
		assertTrue(female, female.contains("子宫肌瘤") && !female.contains("前列腺增生"));

		// This area has no diseases, so the empty text is shown.
		JibinglistActivity none = area(areas, R.id.layout_vagina);
		assertEquals(View.VISIBLE, none.findViewById(R.id.empty_text).getVisibility());
		assertTrue(TestApp.texts(none.getWindow().getDecorView()).contains("暂无相关疾病"));

		JibinglistActivity belly = area(areas, R.id.layout_stomA);
		TestApp.clickRow((ListView) belly.findViewById(R.id.jibing_list), "慢性胃炎");
		JibingdetailActivity detail = TestApp.follow(belly, JibingdetailActivity.class);
		// A section with no content shows 暂无相关内容.
		assertTrue(section(detail, R.id.layout_doctor1).contains("暂无相关内容"));
	}
}
