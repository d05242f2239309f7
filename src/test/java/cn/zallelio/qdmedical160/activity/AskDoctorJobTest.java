/*
 * Tests asking a chosen doctor: from the consult tab's doctor list, filtered by department, to
 * 王志强's page, paying with points, through the three form steps (ZixunFlowOneActivity, Four, Five)
 * with a camera photo, and checks the question and messages on the stub server. Further tests
 * cover too few points leading to top-up, the back key on 我的咨询, and a photo upload that fails.
 * openDoctor is the shared path to the doctor's page, and attachCameraPhoto answers the camera as
 * TestApp.takePhoto does. The seed user logged in by setUp has f_id 100, the id whose points are
 * topped up.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;
import cn.zallelio.qdmedical160.models.DoctorZixunModel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AskDoctorJobTest {
	/**
	 * freshStart clears preferences, so login must come after it.
	 */
	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
	}

	/** From the consult tab's doctor list, filtered to 内科, to 王志强's consult page (opened as the list opens it). */
	private ZixunDocMainActivity openDoctor() {
		ZixunServiceActivity tab = TestApp.open(ZixunServiceActivity.class);
		tab.findViewById(R.id.docListBtn).performClick();
		ZixunDocListActivity list = TestApp.follow(tab, ZixunDocListActivity.class);
		ListView doctors = (ListView) list.findViewById(R.id.listView);
		// The department filter is used only after the first doctor list has arrived.
		TestApp.waitUntil(() -> list.doctorList.size() > 0);
		list.findViewById(R.id.keshi_layout).performClick();
		ListView cats = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listview);
		// Row 1 of the popup is 内科, as the label check below confirms.
		shadowOf(cats).performItemClick(1);
		// The filtered reply has arrived once no 骨科 doctor is shown.
		TestApp.waitUntil(() -> !TestApp.texts(doctors).contains("骨科"));
		assertEquals("内科", ((TextView) list.findViewById(R.id.keshi_text)).getText().toString());
		// The row shows the doctor's name followed by his price of ￥15.
		assertTrue(TestApp.texts(doctors), TestApp.texts(doctors).contains("王志强\n￥15"));
		TestApp.clickRow(doctors, "王志强");
		ZixunDocMainActivity page = TestApp.follow(list, ZixunDocMainActivity.class);
		// The doctor's page fills doctor from its own request, so the test waits for it.
		TestApp.waitUntil(() -> page.doctor != null);
		return page;
	}

	/** Attaches a photo as a user does: the grid's add cell, then the camera. */
	static void attachCameraPhoto(ZixunFlowFiveActivity five) throws java.io.IOException {
		// Storage reads as mounted before the camera is chosen.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf((GridView) five.findViewById(R.id.gridView)).performItemClick(0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_camera).performClick();
		TestApp.takePhoto(five);
	}

	@Test
	public void askDoctorThroughTheFlow() throws Exception {
		State s = StubServer.state();
		// 5000 points are enough for the 15 price, which costs 1500 points here (5000 to 3500
		// below).
		s.addScore("100", 5000, "充值");
		ZixunDocMainActivity page = openDoctor();
		assertEquals("王志强", ((TextView) page.findViewById(R.id.doc_name_text)).getText().toString());
		assertEquals("15", ((TextView) page.findViewById(R.id.binauralPrice)).getText().toString());

		TextView follow = (TextView) page.findViewById(R.id.doc_gz_btn);
		follow.performClick();
		// Following is confirmed by the button's new text once the server answers; the marks row
		// ties the user to doctor 1003.
		TestApp.waitUntil(() -> follow.getText().toString().equals("已关注"));
		assertEquals(1, s.where(s.marks, "type_id", "1003").size());

		page.findViewById(R.id.binaural_btn).performClick();
		TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		// rechargeButton in the price dialog spends the points and opens the first form step.
		ShadowDialog.getLatestDialog().findViewById(R.id.rechargeButton).performClick();
		ZixunFlowOneActivity one = TestApp.waitFor(page, ZixunFlowOneActivity.class);
		// 5000 - 1500 = 3500 points left.
		assertEquals("3500", s.user("13800000000").s("score"));

		((EditText) one.findViewById(R.id.zixun_ill)).setText("高血压用药");
		((EditText) one.findViewById(R.id.zixun_content)).setText("血压一直在150左右，吃药后头晕怎么办");
		((CheckBox) one.findViewById(R.id.zixun_already)).setChecked(true);
		((EditText) one.findViewById(R.id.zixun_unit_name)).setText("深圳市人民医院");
		((EditText) one.findViewById(R.id.zixun_dep_name)).setText("心内科");
		((EditText) one.findViewById(R.id.zixun_diagnosis)).setText("原发性高血压");
		// tv_tag_right_tv is the "next" button on each form step; the last step's submits.
		one.findViewById(R.id.tv_tag_right_tv).performClick();
		ZixunFlowFourActivity four = TestApp.follow(one, ZixunFlowFourActivity.class);
		((EditText) four.findViewById(R.id.editText1)).setText("高血压五年");
		four.findViewById(R.id.tv_tag_right_tv).performClick();
		ZixunFlowFiveActivity five = TestApp.follow(four, ZixunFlowFiveActivity.class);

		attachCameraPhoto(five);
		five.findViewById(R.id.tv_tag_right_tv).performClick();
		TestApp.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		// The seed data holds other questions, so the new one is the last row.
		State.Row q = s.asks.get(s.asks.size() - 1);
		assertEquals("1003", q.s("doctor_id"));
		assertEquals("高血压用药", q.s("ill"));
		assertEquals("高血压五年", q.s("illness"));
		assertEquals("原发性高血压", q.s("diagnosis"));
		// Text and photo messages follow the question, so the test waits for both; the photo's row
		// has class 2.
		TestApp.waitUntil(() -> s.where(s.askMsgs, "ask_id", q.s("ask_id")).size() == 2);
		List<State.Row> msgs = s.where(s.askMsgs, "ask_id", q.s("ask_id"));
		assertEquals("血压一直在150左右，吃药后头晕怎么办", msgs.get(0).s("text"));
		assertEquals("2", msgs.get(1).s("class"));

		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the dialog click before follow reads the started screen.
		shadowOf(Looper.getMainLooper()).idle();
		TestApp.follow(five, MyZixun_Activity.class);
	}

	/** Too few points for the doctor's price: the recharge dialog sends the user to top up the shortfall. */
	@Test
	public void tooFewPointsGoToTopUp() {
		StubServer.state().addScore("100", 500, "充值");
		ZixunDocMainActivity page = openDoctor();
		page.findViewById(R.id.binaural_btn).performClick();
		TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog d = ShadowDialog.getLatestDialog();
		// With too few points, the dialog's cancelButton leads to top-up instead of the form.
		d.findViewById(R.id.cancelButton).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(JiFenChongZhiActivity.class.getName(), next.getComponent().getClassName());
		// The shortfall: 1500 points needed minus 500 held gives 1000.
		assertEquals(1000, next.getIntExtra("money", 0));
		// Three is the seed count of questions, so none was created.
		assertEquals(3, StubServer.state().asks.size());
	}

	/** Back on 我的咨询 (reached from the tabs) opens the tab screen once and closes the list. */
	@Test
	public void backFromMyConsultationsOpensTheTabsOnce() {
		// The tab screen is opened first, as when 我的咨询 is reached from the tabs.
		TestApp.open(TabMainActivity.class);
		MyZixun_Activity mine = TestApp.open(MyZixun_Activity.class);
		// Both halves of the key press are sent, as a real back press delivers them.
		mine.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		mine.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(TabMainActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
		// Exactly one screen was started.
		assertNull(shadowOf(mine).getNextStartedActivity());
		assertTrue(mine.isFinishing());
	}

	/** The question's text is in, but its photo upload fails: the form says so. */
	@Test
	public void aFailedPhotoUploadIsReported() throws Exception {
		// Builds the model the earlier steps would pass on, ask_id included, so step five can be
		// opened directly.
		DoctorZixunModel model = new DoctorZixunModel();
		model.setAsk_id("5102");
		model.setDoctor_id("1003");
		model.setIll("高血压用药");
		model.setContent("血压一直在150左右，吃药后头晕怎么办");
		model.setIllness("高血压五年");
		ZixunFlowFiveActivity five = TestApp.open(ZixunFlowFiveActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ZixunFlowFiveActivity.class).putExtra("doctorZixunModel", model));
		attachCameraPhoto(five);
		five.findViewById(R.id.tv_tag_right_tv).performClick();
		// Waits for the question's reply to be queued but not handled, then stops the server so
		// only the photo upload that follows fails.
		TestApp.awaitMessage(five.handler, 0);
		StubServer.stop();
		TestApp.waitUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
