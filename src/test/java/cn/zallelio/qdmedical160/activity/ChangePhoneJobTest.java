/*
 * Tests changing the logged-in user's phone number. From the profile the user opens
 * RegistOneActivity titled 更换手机号, sends a code to the new number through AccountScreens, and types
 * the code that the stub server recorded; the server's user row then answers to the new number.
 * The profile screen is built with its own ActivityController, so that pausing and resuming it can
 * show the change. A second test checks that a number already registered is refused and the screen
 * stays open.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
	}

	@Test
	public void changeThePhoneFromTheProfileWhichThenShowsIt() {
		MyActivity my = TestApp.open(MyActivity.class);
		TestApp.click(my.findViewById(R.id.my_user_layout));
		// Building MyEditActivity with a kept ActivityController, rather than TestApp.follow,
		// leaves the test a handle for pausing and resuming it later.
		ActivityController<MyEditActivity> shown = Robolectric
				.buildActivity(MyEditActivity.class, shadowOf(my).getNextStartedActivity()).setup();
		MyEditActivity edit = shown.get();
		TextView phone = (TextView) edit.findViewById(R.id.tv_user_phone);
		TestApp.waitUntil(() -> phone.getText().toString().equals("13800000000"));
		TestApp.click(edit.findViewById(R.id.rl_user_register));
		RegistOneActivity one = TestApp.follow(edit, RegistOneActivity.class);
		assertEquals("更换手机号", ((TextView) one.findViewById(R.id.title_text)).getText().toString());
		SetyzmActivity yzm = AccountScreens.sendCode(one, "13900000001");
		// smsCodes holds the code the stub server sent to each number.
		AccountScreens.typeCode(yzm, StubServer.state().smsCodes.get("13900000001"));
		TestApp.waitUntil(yzm::isFinishing);
		assertEquals("手机号更换成功", ShadowToast.getTextOfLatestToast());
		// Looking up the new number finds user id "100", so the existing account was moved rather
		// than a new one made.
		assertEquals("100", StubServer.state().user("13900000001").s("f_id"));

		// Pausing and resuming the profile makes it refresh its phone label, which then reads the
		// new number.
		shown.pause().resume();
		assertEquals("13900000001", phone.getText().toString());
	}

	@Test
	public void aNumberInUseIsRefused() {
		// Type "2" is passed directly; 13800000000 is the number the profile shows after login in
		// the first test, so it is already registered.
		RegistOneActivity one = TestApp.open(RegistOneActivity.class, new Intent().putExtra("type", "2"));
		((android.widget.EditText) one.findViewById(R.id.regist_phone)).setText("13800000000");
		TestApp.click(one.findViewById(R.id.title_right));
		TestApp.waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(one.isFinishing());
	}
}
