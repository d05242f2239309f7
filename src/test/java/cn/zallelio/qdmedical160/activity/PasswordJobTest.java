/*
 * Robolectric tests cover password recovery and password change. Recovery runs RegistOneActivity
 * for the phone, SetyzmActivity for the SMS code read from the StubServer's smsCodes, and
 * SetPassActivity for the new password entered twice, using the shared AccountScreens helpers.
 * Change runs PassWordModifyActivity from MyActivity. Each test checks the password the server
 * stores for the test user and the toast shown. The field checks are hit one at a time, one toast
 * per tap.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PasswordJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
	}

	/**
	 * Sets the text directly on the EditText, with no key events.
	 */
	static void type(android.app.Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void recoverThePasswordFromLoginThenLogInWithIt() {
		LoginActivity login = AccountScreens.openLogin();
		// findPwdView is the forgot-password link on the login screen.
		TestApp.click(login.findPwdView);
		RegistOneActivity one = TestApp.follow(login, RegistOneActivity.class);
		SetyzmActivity yzm = AccountScreens.sendCode(one, "13800000000");
		// The code is read from what the server sent to this phone, so no fixed code is needed.
		AccountScreens.typeCode(yzm, StubServer.state().smsCodes.get("13800000000"));
		SetPassActivity set = TestApp.follow(yzm, SetPassActivity.class);
		type(set, R.id.new_password, "newpass1");
		type(set, R.id.confirm_password, "newpass1");
		TestApp.click(set.findViewById(R.id.head_commit));
		TestApp.waitUntil(set::isFinishing);
		assertEquals("newpass1", StubServer.state().user("13800000000").s("password"));
		assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());

		// The login screen, still open under the recovery screens, now logs in with the new
		// password; f_id "100" in preferences shows that the login worked.
		AccountScreens.logIn(login, "13800000000", "newpass1");
		TestApp.waitUntil(login::isFinishing);
		assertEquals("100", new PreferencesHelper(login).getString("f_id"));
	}

	@Test
	public void newPasswordFieldsAreCheckedAndAFailedRequestCanBeRetried() {
		RegistOneActivity one = TestApp.open(RegistOneActivity.class,
				new android.content.Intent().putExtra("type", "1"));
		((EditText) one.findViewById(R.id.regist_phone)).setText("13900000009");
		TestApp.click(one.findViewById(R.id.title_right));
		// The server refuses a phone that is not registered, and the same screen then sends a code
		// to a registered one.
		TestApp.waitUntil(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));
		SetyzmActivity yzm = AccountScreens.sendCode(one, "13800000000");
		AccountScreens.typeCode(yzm, StubServer.state().smsCodes.get("13800000000"));
		SetPassActivity set = TestApp.follow(yzm, SetPassActivity.class);
		TestApp.click(set.findViewById(R.id.head_commit));
		// Each tap reports only the first failing check: new password empty, then confirmation
		// empty, then the two not equal.
		assertEquals(set.getString(R.string.passwordnotnull), ShadowToast.getTextOfLatestToast());
		type(set, R.id.new_password, "newpass1");
		TestApp.click(set.findViewById(R.id.head_commit));
		assertEquals(set.getString(R.string.confirmpasswordnotnull), ShadowToast.getTextOfLatestToast());
		type(set, R.id.confirm_password, "newpass2");
		TestApp.click(set.findViewById(R.id.head_commit));
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

		StubServer.stop();
		type(set, R.id.confirm_password, "newpass1");
		TestApp.click(set.findViewById(R.id.head_commit));
		// The valid submit fails while the server is down; once the prompt is answered the request
		// goes through and the password is stored.
		TestApp.retryAfterFailure("请求失败，是否重新请求?");
		TestApp.waitUntil(set::isFinishing);
		assertEquals("newpass1", StubServer.state().user("13800000000").s("password"));
	}

	@Test
	public void changeThePasswordFromMyScreen() {
		TestApp.login();
		MyActivity my = TestApp.open(MyActivity.class);
		TestApp.click(my.findViewById(R.id.my_password));
		PassWordModifyActivity modify = TestApp.follow(my, PassWordModifyActivity.class);
		// "123456" is the starting password of the logged-in user, as the final check of the last
		// test also relies on.
		type(modify, R.id.modify_pwd_old_pwd_et, "123456");
		type(modify, R.id.modify_pwd_new_pwd_et, "abcdef");
		type(modify, R.id.modify_pwd_check_new_pwd_et, "abcdef");
		TestApp.click(modify.findViewById(R.id.title_extra_text));
		TestApp.waitUntil(modify::isFinishing);
		assertEquals("abcdef", StubServer.state().user("13800000000").s("password"));
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changeRefusesEmptyOrUnequalFieldsAndAWrongOldPassword() {
		TestApp.login();
		PassWordModifyActivity modify = TestApp.open(PassWordModifyActivity.class);
		TestApp.click(modify.findViewById(R.id.title_extra_text));
		// The checks run in a fixed order (old, new, confirm, equality), and each tap reports only
		// the first that fails.
		assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
		type(modify, R.id.modify_pwd_old_pwd_et, "000000");
		TestApp.click(modify.findViewById(R.id.title_extra_text));
		assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
		type(modify, R.id.modify_pwd_new_pwd_et, "abcdef");
		TestApp.click(modify.findViewById(R.id.title_extra_text));
		assertEquals("确认密码不能为空", ShadowToast.getTextOfLatestToast());
		type(modify, R.id.modify_pwd_check_new_pwd_et, "abcdeg");
		TestApp.click(modify.findViewById(R.id.title_extra_text));
		assertEquals("密码输入不一致,请重新输入", ShadowToast.getTextOfLatestToast());
		type(modify, R.id.modify_pwd_check_new_pwd_et, "abcdef");
		TestApp.click(modify.findViewById(R.id.title_extra_text));
		// A wrong old password is only detected by the server, so the toast is waited for, and the
		// stored password stays unchanged.
		TestApp.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(modify.isFinishing());
		assertEquals("123456", StubServer.state().user("13800000000").s("password"));
	}
}
