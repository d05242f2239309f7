/*
 * Robolectric tests cover the search screen opened from MainActivity's search field. openSearch
 * clears Config.keywords, waits for the home page to fill it again, and only then opens
 * SearchActivity, so the keyword cloud shows data from this run. Tapping a keyword or typing text
 * hides the cloud and fills three inline result groups (hospitals, doctors, diseases). Results are
 * checked right after setText with no wait. The first result of each group opens its detail screen
 * with ids from the search data, and a "more" button lists the rest in a dialog.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;
import cn.zallelio.qdmedical160.data.DiseaseItem;
import cn.zallelio.qdmedical160.until.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OfflineSearchJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
	}

	/** The home page fetches the keyword cloud, then opens the search. */
	private static SearchActivity openSearch() {
		// Clearing the static field lets the wait below tell a fresh load from a value left by an
		// earlier test.
		Config.keywords = null;
		MainActivity main = TestApp.open(MainActivity.class);
		TestApp.waitUntil(() -> Config.keywords != null);
		TestApp.click(main.findViewById(R.id.main_search));
		return TestApp.follow(main, SearchActivity.class);
	}

	/** Taps the first inline result under `results` (searchResultHos/Doc/Dis). */
	private static void tapFirst(SearchActivity search, int results) {
		TestApp.click(((ViewGroup) search.findViewById(results)).getChildAt(0));
	}

	@Test
	public void aKeywordOrTypedTextFindsHospitalsDoctorsAndDiseasesThatOpen() {
		SearchActivity search = openSearch();
		View cloud = search.findViewById(R.id.keywordsFlow);
		String keywords = TestApp.texts(cloud);
		assertTrue(keywords, keywords.contains("高血压") && keywords.contains("深圳市中心医院"));
		assertEquals(View.GONE, search.findViewById(R.id.resultScroll).getVisibility());

		// Keyword views are matched by their text, which texts ends with a newline, and the
		// matching one is clicked.
		for (int i = 0; i < ((ViewGroup) cloud).getChildCount(); i++)
			if (TestApp.texts(((ViewGroup) cloud).getChildAt(i)).equals("深圳市中心医院\n"))
				TestApp.click(((ViewGroup) cloud).getChildAt(i));
		assertEquals("深圳市中心医院", ((EditText) search.findViewById(R.id.searchInput)).getText().toString());
		assertEquals(View.GONE, cloud.getVisibility());
		// A tapped keyword is copied into the input and searched at once, without a separate
		// search tap.
		assertEquals("深圳市中心医院\n三甲\n", TestApp.texts(search.findViewById(R.id.searchResultHos)));
		tapFirst(search, R.id.searchResultHos);
		FenYuanActivity hospital = TestApp.follow(search, FenYuanActivity.class);
		assertEquals("21", hospital.getIntent().getStringExtra("unit_id"));
		// The right-hand action of the hospital screen turns visible once its data has loaded,
		// which confirms the unit_id was usable.
		TestApp.waitUntil(() -> hospital.findViewById(R.id.hospital_action_right).getVisibility() == View.VISIBLE);

		((EditText) search.findViewById(R.id.searchInput)).setText("张");
		String doctors = TestApp.texts(search.findViewById(R.id.searchResultDoc));
		// Text is read straight after setText, so the results are updated by the text change
		// itself.
		assertEquals("主任医师\n张建国\n深圳市中心医院\n", doctors);
		tapFirst(search, R.id.searchResultDoc);
		DocDetalActivity doctor = TestApp.follow(search, DocDetalActivity.class);
		assertEquals("1001", doctor.getIntent().getStringExtra("doc_id"));
		assertEquals("2101", doctor.getIntent().getStringExtra("dep_id"));
		TestApp.waitUntil(() -> doctor.doctorDetail != null);

		((EditText) search.findViewById(R.id.searchInput)).setText("高血压");
		assertEquals("高血压\n心血管内科\n", TestApp.texts(search.findViewById(R.id.searchResultDis)));
		tapFirst(search, R.id.searchResultDis);
		JibingdetailActivity disease = TestApp.follow(search, JibingdetailActivity.class);
		assertEquals("301", ((DiseaseItem) disease.getIntent().getSerializableExtra("item")).getIll_id());
		assertTrue(TestApp.texts(disease.getWindow().getDecorView()).contains("中老年人、肥胖者"));

		// Clearing brings the keyword cloud back and hides the result area again.
		TestApp.click(search.findViewById(R.id.buttonClear));
		assertEquals(View.VISIBLE, cloud.getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.resultScroll).getVisibility());
	}

	@Test
	public void twoResultsShowInlineAndMoreListsTheRestOfThisCityOnly() {
		SearchActivity search = openSearch();
		EditText input = (EditText) search.findViewById(R.id.searchInput);
		input.setText("市");
		String shown = TestApp.texts(search.findViewById(R.id.resultScroll));
		// "市" matches three hospitals of this city, but only two are shown inline; entries from
		// "广州" never appear.
		assertTrue(shown, shown.contains("深圳市中心医院") && shown.contains("深圳市南山区人民医院")
				&& !shown.contains("深圳市罗湖妇幼保健院") && !shown.contains("广州"));
		// With no doctor matching, no "more" button is shown for doctors.
		assertEquals(View.GONE, search.findViewById(R.id.moreDoc).getVisibility());
		TestApp.click(search.findViewById(R.id.moreHos));
		AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();
		ListView all = more.getListView();
		// The dialog lists all three matches, including the one left out of the inline results.
		assertEquals(3, all.getAdapter().getCount());
		TestApp.clickRow(all, "深圳市罗湖妇幼保健院");
		FenYuanActivity hospital = TestApp.follow(search, FenYuanActivity.class);
		assertEquals("23", hospital.getIntent().getStringExtra("unit_id"));
		assertEquals("深圳市罗湖妇幼保健院", hospital.getIntent().getStringExtra("unit_name"));

		input.setText("林伟");
		// A name with no match here leaves the whole result area empty.
		assertEquals("", TestApp.texts(search.findViewById(R.id.resultScroll)));
	}
}
