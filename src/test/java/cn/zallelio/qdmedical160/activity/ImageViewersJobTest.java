/*
 * Robolectric tests cover opening pictures full screen from a doctor's posts and from an ask's
 * messages. setUp stores two small JPEGs in StubServer and keeps their URLs. The tests attach
 * those URLs to posts or messages, follow the click into the matching viewer, and check the URLs
 * it received. They then wait for the image drawables to load and check that a tap closes the
 * viewer.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;
import cn.zallelio.qdmedical160.data.InfoItem;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import uk.co.senab.photoview.sample.ImageZoomActivity;
import uk.co.senab.photoview.sample.ViewPagerActivity;

/** Pictures opened full screen from a doctor's posts and from an ask's messages, loaded from the stub server. (The first-run guide: CityChoiceJobTest.) */
@RunWith(RobolectricTestRunner.class)
public class ImageViewersJobTest {
	/**
	 * These are the URLs of the two pictures stored in setUp.
	 */
	String first, second;

	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
		first = picture("p1.jpg");
		second = picture("p2.jpg");
	}

	/** A picture kept by the stub server; its URL. */
	static String picture(String name) {
		// The picture is a 40×30 bitmap compressed to JPEG at quality 90. Its bytes are stored in
		// the server's files map under the given name, and the URL of that file path is returned.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		StubServer.state().files.put(name, out.toByteArray());
		return StubServer.BASE + "files/" + name;
	}

	static boolean shows(View image) {
		// A non-null drawable means the picture has been loaded into the view.
		return ((ImageView) image).getDrawable() != null;
	}

	/** The attached pictures of the post that shows `text`. */
	static AdapterView<?> attachments(ListView posts, String text) {
		// Each row is built with getView, and the first row whose text contains the given text is
		// used. An AssertionError is thrown if no row matches.
		for (int n = 0; n < posts.getAdapter().getCount(); n++) {
			View row = posts.getAdapter().getView(n, null, posts);
			if (TestApp.texts(row).contains(text))
				return (AdapterView<?>) row.findViewById(R.id.doctor_item_more);
		}
		throw new AssertionError("no post shows " + text);
	}

	@Test
	public void aPostsPictureOpensZoomedAndSeveralOpenInAPager() {
		// Post 0 gets one picture and post 1 gets two; the second test's single-picture and pager
		// paths depend on those counts.
		StubServer.state().docNotices.get(0).put("more", Arrays.asList(first));
		StubServer.state().docNotices.get(1).put("more", Arrays.asList(first, second));
		// the doctor's booking page, as the doctor lists open it
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DocDetalActivity.class);
		DocDetalActivity page = TestApp.open(DocDetalActivity.class, i.putExtra("unit_id", "21").putExtra("dep_id", "2101")
				.putExtra("doc_id", "1001").putExtra("doc_name", "张建国"));
		TestApp.waitUntil(() -> page.doctorDetail != null);
		page.findViewById(R.id.doctor_say_layout).performClick();
		DoctorSayListActivity posts = TestApp.follow(page, DoctorSayListActivity.class);
		ListView list = (ListView) posts.findViewById(R.id.doctor_notice_listview);
		TestApp.waitUntil(() -> posts.notices != null && posts.notices.size() == 2);

		// A post with a single picture opens ImageZoomActivity with that URL, and tapping the
		// loaded image finishes it.
		AdapterView<?> one = attachments(list, "停诊一次");
		one.getAdapter().getView(0, null, one).performClick();
		ImageZoomActivity zoom = TestApp.follow(posts, ImageZoomActivity.class);
		assertEquals(first, zoom.getIntent().getStringExtra("imgUrl"));
		// The zoomed image is the first child of the activity's content view.
		View image = zoom.getWindow().getDecorView().findViewById(android.R.id.content);
		View shown = ((android.view.ViewGroup) image).getChildAt(0);
		TestApp.waitUntil(() -> shows(shown));
		shown.performClick();
		assertTrue(zoom.isFinishing());

		AdapterView<?> two = attachments(list, "注意保暖");
		assertEquals(2, two.getAdapter().getCount());
		// Clicking the second of two pictures opens the pager with both URLs in order, positioned
		// on item 1.
		two.getAdapter().getView(1, null, two).performClick();
		ViewPagerActivity pager = TestApp.follow(posts, ViewPagerActivity.class);
		assertArrayEquals(new String[] { first, second }, pager.getIntent().getStringArrayExtra("imgPaths"));
		ViewPager pages = (ViewPager) ((android.view.ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(1, pages.getCurrentItem());
		// Both pages are present as children, so both pictures load, and tapping the current page
		// finishes the pager.
		assertEquals(2, pages.getChildCount());
		TestApp.waitUntil(() -> shows(pages.getChildAt(0)) && shows(pages.getChildAt(1)));
		pages.getChildAt(1).performClick();
		assertTrue(pager.isFinishing());
	}

	@Test
	public void anAsksPictureOpensInTheOnlineViewer() {
		AskDetailActivity ask = TestApp.open(AskDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AskDetailActivity.class).putExtra("ask_id", "1"));
		// The message is added straight to ask.infos with type and classv "2" and the picture URL
		// as its text, so row 0 renders an img view for it.
		InfoItem picture = new InfoItem();
		picture.setType("2");
		picture.setClassv("2");
		picture.setText(first);
		picture.setTime("2024-01-01 10:00");
		ask.infos.add(picture);
		ListView messages = (ListView) ask.findViewById(R.id.list_id);
		messages.getAdapter().getView(0, null, messages).findViewById(R.id.img).performClick();

		ViewPagerOnlineImgActivity viewer = TestApp.follow(ask, ViewPagerOnlineImgActivity.class);
		assertArrayEquals(new String[] { first }, viewer.getIntent().getStringArrayExtra("pics"));
		// The viewer tags each page with its index, so tag 0 finds the only page.
		View only = ((ViewPager) viewer.findViewById(R.id.imagepager)).findViewWithTag(0);
		TestApp.waitUntil(() -> shows(only));
		only.performClick();
		assertTrue(viewer.isFinishing());
	}
}
