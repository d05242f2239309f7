/*
 * Drives the finished-visit review from start to end against StubServer. A booking made with
 * Bookings.book has its server row marked as visited. The test then walks the bookings list, the
 * two review screens, the doctor's page and the order's page, and checks each against the rows
 * that StubServer.state() holds. The second test stops the server before submitting and answers
 * the failure dialog through TestApp.retryAfterFailure. Wherever a screen fills after a request,
 * the test waits on it with waitUntil.
 */
package cn.zallelio.qdmedical160.activity;

import static cn.zallelio.qdmedical160.TestApp.follow;
import static cn.zallelio.qdmedical160.TestApp.open;
import static cn.zallelio.qdmedical160.TestApp.texts;
import static cn.zallelio.qdmedical160.TestApp.waitUntil;
import static cn.zallelio.qdmedical160.activity.Bookings.book;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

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

/** Reviewing a finished visit from my bookings; the review then shows on the doctor's page and the order's page. */
@RunWith(RobolectricTestRunner.class)
public class ReviewVisitJobTest {
	@Before
	public void setUp() {
		// Runs before each test, so every test starts from TestApp.freshStart followed by
		// TestApp.login before it books anything.
		TestApp.freshStart();
		TestApp.login();
	}

	@Test
	public void reviewAFinishedVisit() {
		// The returned row is the server's own record of the order, so changing it below changes
		// what the app is served.
		State.Row order = book("21", "50002", "500023");
		// The list opened next must then show this row as visited with a review button, which the
		// assertion below checks.
		order.set("state_id", "5"); // the hospital records the visit
		WaitDoListActivity list = open(WaitDoListActivity.class);
		// The list fills only after its request returns, so the test waits for a non-empty adapter
		// before building a row.
		waitUntil(() -> list.adapter.getCount() > 0);
		// Position 1 is the row the test reads here and clicks again when it reopens the list. The
		// assertion message prints all of the row's texts if the check fails.
		View row = list.listView.getAdapter().getView(1, null, list.listView);
		assertTrue(texts(row), texts(row).contains("已就诊") && texts(row).contains("写点评"));
		row.findViewById(R.id.button).performClick();

		CommentActivityOne one = follow(list, CommentActivityOne.class);
		// Tapping next with no disease name is refused with a toast and no new screen.
		one.findViewById(R.id.title_right).performClick();
		assertEquals("请填写疾病名称", ShadowToast.getTextOfLatestToast());
		((EditText) one.findViewById(R.id.disease_name_edit)).setText(" 高血压 ");
		// The name was entered with spaces around it, and the saved review below holds it without
		// them, so it is trimmed before it goes out.
		one.findViewById(R.id.title_right).performClick();
		CommentActivityTwo two = follow(one, CommentActivityTwo.class);
		two.overallRating.setRating(5);
		// Only the overall rating is set at this point, so submitting is refused until the service
		// rating has stars too.
		two.findViewById(R.id.title_right).performClick();
		assertEquals("请为医生的服务评星", ShadowToast.getTextOfLatestToast());
		two.assessRating.setRating(4);
		two.effectRating.setRating(4.5f);
		two.contentEdit.setText("张医生讲解耐心，复诊方案清楚。");
		two.findViewById(R.id.title_right).performClick();
		// The success toast comes after the server answers, so the test waits for it rather than
		// reading it at once.
		waitUntil(() -> "您的评价已提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(two.isFinishing());
		State.Row thanks = StubServer.state().thanks.get(StubServer.state().thanks.size() - 1);
		// Worked example: effect 4.5 is saved as 5, while overall 5 and assess 4 are saved
		// unchanged, so half stars are rounded up. The last row of thanks is the newest one.
		assertEquals("1001|高血压|5|4|5", thanks.s("doctor_id") + "|" + thanks.s("illname") + "|" + thanks.s("overall")
				+ "|" + thanks.s("assess") + "|" + thanks.s("effect"));

		// among the doctor's reviews
		Intent in = new Intent(RuntimeEnvironment.getApplication(), DocDetalActivity.class);
		// These are the extras the doctor page is opened with here. The review must show in its
		// comment list once loaded.
		in.putExtra("unit_id", "21").putExtra("doc_id", "1001").putExtra("dep_id", "2101").putExtra("doc_name", "张建国");
		DocDetalActivity doctor = open(DocDetalActivity.class, in);
		waitUntil(() -> doctor.comments.size() > 0);
		assertTrue(texts(doctor.commentList), texts(doctor.commentList).contains("张医生讲解耐心，复诊方案清楚。"));

		// the order's page shows it, and my bookings no longer offer to review it
		WaitDoListActivity again = open(WaitDoListActivity.class);
		waitUntil(() -> again.adapter.getCount() > 0);
		// Once reviewed, no row of the reopened list offers 写点评 any more.
		assertFalse(texts(again.listView).contains("写点评"));
		again.listView.performItemClick(null, 1, 0);
		OrderPageActivity page = follow(again, OrderPageActivity.class);
		// The review block on the order page turns visible only after the page has loaded the
		// review.
		waitUntil(() -> page.findViewById(R.id.order_detail_have_comment).getVisibility() == View.VISIBLE);
		assertEquals("高血压", texts(page.findViewById(R.id.doctor_good_at)).trim());
		// The second rating bar on the order page shows the assess rating of 4.
		assertEquals(4f, ((RatingBar) page.findViewById(R.id.doctor_comment_ratingbar2)).getRating(), 0f);
		// Showing the order page must not start any further screen.
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void aReviewThatFailedToSaveIsResentWithTheSameStars() {
		// Books the order and marks it visited in one step, as the first test does.
		book("21", "50002", "500023").set("state_id", "5");
		WaitDoListActivity list = open(WaitDoListActivity.class);
		waitUntil(() -> list.adapter.getCount() > 0);
		list.listView.getAdapter().getView(1, null, list.listView).findViewById(R.id.button).performClick();
		CommentActivityOne one = follow(list, CommentActivityOne.class);
		((EditText) one.findViewById(R.id.disease_name_edit)).setText("高血压");
		one.findViewById(R.id.title_right).performClick();
		CommentActivityTwo two = follow(one, CommentActivityTwo.class);
		two.overallRating.setRating(4.5f);
		two.assessRating.setRating(1.5f);
		two.effectRating.setRating(4.5f);
		// Keeps the dialog that is current before submitting, so the wait below ends only when a
		// new dialog appears.
		android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// With the server stopped, the submit fails and the save-failure dialog is shown.
		StubServer.stop();
		two.findViewById(R.id.title_right).performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		TestApp.retryAfterFailure("保存失败，是否重新提交保存?");
		// The success toast after the retry shows that the resend reached the server.
		waitUntil(() -> "您的评价已提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		State.Row thanks = StubServer.state().thanks.get(StubServer.state().thanks.size() - 1);
		// Worked example: the stars 4.5, 1.5 and 4.5 are resent as 5, 2 and 5, the same rounding
		// the first submit uses.
		assertEquals("5|2|5", thanks.s("overall") + "|" + thanks.s("assess") + "|" + thanks.s("effect"));
	}
}
