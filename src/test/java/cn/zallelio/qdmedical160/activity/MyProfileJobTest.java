/*
 * Robolectric tests cover the profile editor MyEditActivity, reached from MyActivity, which saves
 * to the StubServer. openProfile waits until the area text is filled, which marks the profile load
 * as done, before any test reads or edits fields. The first test edits text fields, the region
 * through AreaActivity's three-level list, two choice dialogs and the avatar (pick, then crop),
 * saves, and checks both the server's user row and what a second opening shows. The other tests
 * check that a save with nothing changed, an empty field, or a profile that failed to load is
 * refused with a toast and leaves the screen open.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State.Row;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyProfileJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
	}

	MyEditActivity openProfile() {
		MyActivity my = TestApp.open(MyActivity.class);
		my.findViewById(R.id.my_user_layout).performClick();
		MyEditActivity edit = TestApp.follow(my, MyEditActivity.class);
		TextView area = (TextView) edit.findViewById(R.id.tv_user_area);
		// tv_user_area is only filled from the loaded profile, so non-empty text means the load
		// has returned.
		TestApp.waitUntil(() -> area.getText().length() > 0);
		return edit;
	}

	@Test
	public void editAddressRegionAndAvatarThenSave() throws Exception {
		MyEditActivity edit = openProfile();
		String shown = TestApp.texts(edit.getWindow().getDecorView());
		assertTrue(shown, shown.contains("测试用户") && shown.contains("1990-01-01") && shown.contains("广东省 深圳市 福田区")
				&& shown.contains("深圳市福田区滨河路 1 号") && shown.contains("13800000000") && shown.contains("男"));

		// The address and the health card go through the type helper of FamilyMemberJobTest; the
		// card value is checked on the second opening.
		FamilyMemberJobTest.type(edit, R.id.rl_user_address, "南山大道 8 号");
		FamilyMemberJobTest.type(edit, R.id.rl_user_healthcard, "SB20240001");

		edit.findViewById(R.id.rl_user_area).performClick();
		AreaActivity areas = TestApp.follow(edit, AreaActivity.class);
		ListView list = (ListView) areas.findViewById(R.id.list_id);
		// Each tap goes one level deeper (province, city, district); the third tap ends
		// AreaActivity by itself, so its result is then handed back with returnResult.
		TestApp.clickRow(list, "广东省");
		TestApp.clickRow(list, "深圳市");
		TestApp.clickRow(list, "南山区");
		assertTrue(areas.isFinishing());
		TestApp.returnResult(edit, areas);
		assertEquals("广东省 深圳市 南山区", ((TextView) edit.findViewById(R.id.tv_user_area)).getText().toString());

		edit.findViewById(R.id.rl_user_marry).performClick();
		// Item 1 is picked in both the marriage and the job dialogs; the second opening expects
		// "已婚" and "职员" from these picks.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		edit.findViewById(R.id.rl_user_job).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

		edit.findViewById(R.id.rl_user_avatar).performClick();
		// Item 1 of the avatar dialog starts an ACTION_PICK; the picked image URI then leads the
		// screen on to a crop request.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult pickPhoto = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pickPhoto.intent.getAction());
		shadowOf(edit).receiveResult(pickPhoto.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop app writes the cropped picture to the file it was given.
		try (FileOutputStream out = new FileOutputStream(edit.photoPath)) {
			// A blank 300 by 300 PNG is enough for the avatar view to get a drawable.
			Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		assertNotNull(((ImageView) edit.findViewById(R.id.iv_user_avatar)).getDrawable());

		edit.findViewById(R.id.tv_title_right).performClick();
		Row user = StubServer.state().user("13800000000");
		// The wait covers both the screen finishing and the user row's avatar being set, so the
		// upload has completed before the fields are read.
		TestApp.waitUntil(() -> edit.isFinishing() && !user.s("avatar").isEmpty());
		assertEquals("资料保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		assertEquals("南山大道 8 号", user.s("addr"));
		assertEquals("440305", user.s("area_id"));
		// birth was not edited and must come back as loaded.
		assertEquals("1990-01-01", user.s("birth"));
		// Exactly one file, the avatar, reaches the server.
		assertEquals(1, StubServer.state().files.size());

		// The My tab shows the new picture, and the profile the saved choices, the next time they open.
		MyEditActivity again = openProfile();
		String now = TestApp.texts(again.getWindow().getDecorView());
		assertTrue(now, now.contains("已婚") && now.contains("职员") && now.contains("广东省 深圳市 南山区")
				&& now.contains("SB20240001"));
		// The avatar value the server stored must end up under login_userhead in preferences; it
		// is waited on because it is written asynchronously.
		TestApp.waitUntil(() -> user.s("avatar").equals(new PreferencesHelper(again).getString("login_userhead")));
	}

	@Test
	public void anUnchangedProfileAndAnEmptyFieldAreRefused() {
		MyEditActivity edit = openProfile();
		// A save straight after loading, with no edits, is refused.
		edit.findViewById(R.id.tv_title_right).performClick();
		assertEquals("未修改资料", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());

		edit.findViewById(R.id.rl_user_healthcard).performClick();
		UserEditSomeActivity field = TestApp.follow(edit, UserEditSomeActivity.class);
		// btnTop2 confirms the field editor and refuses an empty value with its own toast.
		field.findViewById(R.id.btnTop2).performClick();
		assertEquals("请输入社保卡", ShadowToast.getTextOfLatestToast());
		assertFalse(field.isFinishing());
		// btnTop1 leaves the editor without a value, so the profile still counts as unchanged on
		// the next save.
		field.findViewById(R.id.btnTop1).performClick();
		TestApp.returnResult(edit, field);
		edit.findViewById(R.id.tv_title_right).performClick();
		assertEquals("未修改资料", ShadowToast.getTextOfLatestToast());
	}

	/** The profile fails to load (no network) and the user taps save: nothing is sent and the screen stays. */
	@Test
	public void saveAfterTheProfileFailedToLoad() {
		// Stopping the server before opening makes the profile load fail and show the reload
		// prompt.
		StubServer.stop();
		MyEditActivity edit = TestApp.open(MyEditActivity.class);
		TestApp.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("加载失败，是否重新加载?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Declining the reload leaves the screen without a loaded profile; the server is restarted
		// so a save request would reach it, yet only the unchanged toast appears.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		StubServer.start();
		edit.findViewById(R.id.tv_title_right).performClick();
		assertEquals("未修改资料", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}
}
