/*
 * Tests the free question form on ZixunServiceActivity against the stub server: a full question
 * whose department comes from HierarchicalKeshiActivity and whose photo comes from the camera, the
 * form's checks and its login redirect, an empty department catalogue, an unreadable gallery pick,
 * and a photo upload that fails after the question is in. Screens the form starts are opened with
 * TestApp.follow, and picker results go back with returnResult. Most results are read from the
 * server's State rows (asks, askMsgs) rather than from the screen, so the test sees what was
 * actually sent.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AskByDepartmentJobTest {
	/**
	 * freshStart clears the app's preferences, so it must run before login, or the login values
	 * would be wiped.
	 */
	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
	}

	/** Attaches a photo as a user does: the grid's add cell, then the camera. */
	static void attachCameraPhoto(ZixunServiceActivity ask) throws java.io.IOException {
		// Storage is marked mounted before the add cell is tapped, so the camera choice runs with
		// external storage reading as available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With no photo attached, cell 0 is the add cell; after one photo the grid holds two
		// cells, the photo and then the add cell.
		shadowOf((GridView) ask.findViewById(R.id.grid)).performItemClick(0);
		// The grid's chooser is a popup, found through the application shadow; btn_capture starts
		// the camera Intent that takePhoto answers.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_capture).performClick();
		// takePhoto writes an 8x8 JPEG to the EXTRA_OUTPUT path and delivers RESULT_OK, so the
		// attachment is a real file on disk.
		TestApp.takePhoto(ask);
	}

	@Test
	public void askDepartmentWithPhoto() throws Exception {
		ZixunServiceActivity ask = TestApp.open(ZixunServiceActivity.class);
		((EditText) ask.findViewById(R.id.adviceAge)).setText("35");
		ask.findViewById(R.id.radioMale).performClick();
		((EditText) ask.findViewById(R.id.adviceContentText)).setText("最近一周胸口闷痛，爬楼梯时气短");

		// the department: a category with children, then one child
		ask.findViewById(R.id.select_department).performClick();
		// follow fails unless the department button started HierarchicalKeshiActivity.
		HierarchicalKeshiActivity deps = TestApp.follow(ask, HierarchicalKeshiActivity.class);
		ListView children = (ListView) deps.findViewById(R.id.childList);
		// The child list fills only when the catalogue reply arrives, so the tap waits for it.
		TestApp.waitUntil(() -> children.getAdapter().getCount() > 0);
		// Picking the first child sets the picker's result; returnResult passes it back, and the
		// form then shows 心血管内科 and later sends cat_no 101.
		shadowOf(children).performItemClick(0);
		TestApp.returnResult(ask, deps);
		assertEquals("心血管内科", TestApp.texts(ask.findViewById(R.id.select_department_text)).trim());

		// a photo from the camera
		attachCameraPhoto(ask);
		// Two cells: the new photo and the add cell.
		assertEquals(2, ((GridView) ask.findViewById(R.id.grid)).getAdapter().getCount());

		ask.findViewById(R.id.btn_submit).performClick();
		// The dialog is the form's sign that the question was accepted, so the ask row exists on
		// the server by now.
		TestApp.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		State s = StubServer.state();
		// The seed data already holds questions, so the new one is taken as the last row.
		State.Row q = s.asks.get(s.asks.size() - 1);
		assertEquals("101", q.s("cat_no"));
		assertEquals("35", q.s("age"));
		assertEquals("0", q.s("sex"));
		// The text and the photo arrive as separate messages after the question, so the test waits
		// for both rows; the photo's row has class 2.
		TestApp.waitUntil(() -> s.where(s.askMsgs, "ask_id", q.s("ask_id")).size() == 2);
		List<State.Row> msgs = s.where(s.askMsgs, "ask_id", q.s("ask_id"));
		assertEquals("最近一周胸口闷痛，爬楼梯时气短", msgs.get(0).s("text"));
		assertEquals("2", msgs.get(1).s("class"));

		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the dialog click before follow reads which screen was started.
		shadowOf(Looper.getMainLooper()).idle();
		MyZixun_Activity mine = TestApp.follow(ask, MyZixun_Activity.class);
		ListView list = (ListView) mine.findViewById(R.id.ny_listview);
		TestApp.waitUntil(() -> list.getAdapter().getCount() > 4);
		String rows = TestApp.texts(list);
		// The new question is the first row: department and price, the date part (first 10
		// characters) of the server's time, the text, and its waiting state.
		assertTrue(rows, rows.startsWith("心血管内科 | 免费\n" + q.s("time").substring(0, 10) + "\n最近一周胸口闷痛，爬楼梯时气短\n等待医生回复"));
	}

	/** The form's checks, in order, each stopping the question; logged out, a full form goes to log in. */
	@Test
	public void formChecksAndLogin() {
		ZixunServiceActivity ask = TestApp.open(ZixunServiceActivity.class);
		EditText age = (EditText) ask.findViewById(R.id.adviceAge);
		EditText content = (EditText) ask.findViewById(R.id.adviceContentText);
		View submit = ask.findViewById(R.id.btn_submit);
		// An empty form fails first on the age.
		submit.performClick();
		assertEquals("请输入年龄", ShadowToast.getTextOfLatestToast());
		// 150 is refused as an age.
		age.setText("150");
		submit.performClick();
		assertEquals("年龄输入格式错误", ShadowToast.getTextOfLatestToast());
		age.setText("35");
		submit.performClick();
		assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
		ask.findViewById(R.id.radioFemale).performClick();
		// 头疼三天 is four characters, under the ten-character minimum.
		content.setText("头疼三天");
		submit.performClick();
		assertEquals("病情描述不能少于10个字", ShadowToast.getTextOfLatestToast());
		content.setText("头疼三天了，晚上睡不好觉");
		submit.performClick();
		assertEquals("请选择科室", ShadowToast.getTextOfLatestToast());

		// The department is set directly, bypassing the picker; removing f_id, which login sets,
		// leaves the user logged out.
		ask.deptNo = "104";
		RuntimeEnvironment.getApplication().getSharedPreferences("qdmedical160", 0).edit().remove("f_id").commit();
		submit.performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		TestApp.follow(ask, LoginActivity.class);
		// No question with cat_no 104 reached the server.
		assertEquals(0, StubServer.state().where(StubServer.state().asks, "cat_no", "104").size());
	}

	@Test
	public void anEmptyDepartmentCatalogueLeavesThePickerEmpty() {
		// Empties the department catalogue before the picker asks for it.
		StubServer.state().pubcat.clear();
		// Only created, not started, so the categories list can be captured before the request
		// goes out.
		ActivityController<HierarchicalKeshiActivity> shown = Robolectric.buildActivity(HierarchicalKeshiActivity.class).create();
		HierarchicalKeshiActivity deps = shown.get();
		List<?> asked = deps.categories; // the reply replaces it
		shown.start().resume().visible();
		// Waiting for a new list object detects the reply even when it is empty, where a count
		// check could not.
		TestApp.waitUntil(() -> deps.categories != asked);
		assertEquals(0, ((ListView) deps.findViewById(R.id.catList)).getAdapter().getCount());
		assertEquals(0, ((ListView) deps.findViewById(R.id.childList)).getAdapter().getCount());
	}

	/** After a camera photo, a gallery pick that cannot be read attaches nothing, not the camera photo again. */
	@Test
	public void anUnreadableGalleryPickAttachesNothing() throws Exception {
		ZixunServiceActivity ask = TestApp.open(ZixunServiceActivity.class);
		GridView grid = (GridView) ask.findViewById(R.id.grid);
		attachCameraPhoto(ask);
		shadowOf(grid).performItemClick(1);
		// btn_foregroud starts the gallery pick instead of the camera.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_foregroud).performClick();
		Intent pick = shadowOf(ask).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(ask).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertEquals("图片读取失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, grid.getAdapter().getCount());
		// Still one path: the camera photo was not added a second time.
		assertEquals(1, ask.imagePaths.size());
	}

	/** The question is in, but its photo upload fails: the screen says so and keeps the photo. */
	@Test
	public void aFailedPhotoUploadIsReported() throws Exception {
		ZixunServiceActivity ask = TestApp.open(ZixunServiceActivity.class);
		((EditText) ask.findViewById(R.id.adviceAge)).setText("35");
		ask.findViewById(R.id.radioMale).performClick();
		((EditText) ask.findViewById(R.id.adviceContentText)).setText("最近一周胸口闷痛，爬楼梯时气短");
		ask.deptNo = "101";
		attachCameraPhoto(ask);
		ask.findViewById(R.id.btn_submit).performClick();
		// Waits for the question's reply (message 0) while it is still unhandled, so the question
		// succeeds before the server is stopped and only the photo upload that follows fails.
		TestApp.awaitMessage(ask.handler, 0);
		StubServer.stop();
		TestApp.waitUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
		// The failed photo stays attached.
		assertEquals(1, ask.imagePaths.size());
	}
}
