/*
 * Checks the login screen from a fresh start, with no login in setUp. Success stores f_id,
 * login_username and mobile in preferences and closes the screen. Empty fields and a wrong
 * password are refused without storing an id. After StubServer.stop the request fails, and
 * answering the retry dialog logs in. The clear icons and the two links are also checked.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.zallelio.qdmedical160.TestApp;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
	}

	@Test
	public void logInSavesTheAccountAndCloses() {
		LoginActivity login = AccountScreens.openLogin();
		AccountScreens.logIn(login, "13800000000", "123456");
		// Login closes the screen after the server's answer arrives, so the test waits for
		// isFinishing before reading preferences.
		TestApp.waitUntil(login::isFinishing);
		PreferencesHelper prefs = new PreferencesHelper(login);
		assertEquals("100", prefs.getString("f_id"));
		assertEquals("测试用户", prefs.getString("login_username"));
		assertEquals("13800000000", prefs.getString("mobile"));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyFieldsAndWrongPasswordAreRefusedAndAFailedRequestCanBeRetried() {
		LoginActivity login = AccountScreens.openLogin();
		AccountScreens.logIn(login, "", "");
		// Both fields are empty, yet only the account message shows, so the account is checked
		// before the password.
		assertEquals("请输入您的账号", ShadowToast.getTextOfLatestToast());
		AccountScreens.logIn(login, "13800000000", "");
		assertEquals("请输入您的密码", ShadowToast.getTextOfLatestToast());
		AccountScreens.logIn(login, "13800000000", "654321");
		TestApp.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// A refused password leaves f_id as the empty string a fresh start has.
		assertEquals("", new PreferencesHelper(login).getString("f_id"));

		StubServer.stop();
		// With the server stopped, this login fails. retryAfterFailure waits for the message given
		// and accepts the retry, and the second attempt logs in as user 100.
		AccountScreens.logIn(login, "13800000000", "123456");
		TestApp.retryAfterFailure("登录失败，是否重新登录");
		TestApp.waitUntil(login::isFinishing);
		assertEquals("100", new PreferencesHelper(login).getString("f_id"));
	}

	@Test
	public void clearIconsEmptyTheirFieldsAndLinksOpenRegistrationOrRecovery() {
		LoginActivity login = AccountScreens.openLogin();
		login.usernameEdit.setText("138");
		// The clear icon appears once its field has text and goes again when the field is emptied.
		assertEquals(View.VISIBLE, login.usernameClear.getVisibility());
		TestApp.click(login.usernameClear);
		assertEquals("", login.usernameEdit.getText().toString());
		assertEquals(View.GONE, login.usernameClear.getVisibility());
		login.passwordEdit.setText("x");
		TestApp.click(login.passwordClear);
		assertEquals("", login.passwordEdit.getText().toString());
		assertEquals(View.GONE, login.passwordClear.getVisibility());

		TestApp.click(login.findPwdView);
		Intent find = shadowOf(login).getNextStartedActivity();
		assertEquals(RegistOneActivity.class.getName(), find.getComponent().getClassName());
		// The recovery link and the register link open the same screen. Recovery passes type "1",
		// registration passes no type.
		assertEquals("1", find.getStringExtra("type"));
		assertFalse(login.isFinishing());

		TestApp.click(login.rightView);
		Intent regist = shadowOf(login).getNextStartedActivity();
		assertEquals(RegistOneActivity.class.getName(), regist.getComponent().getClassName());
		assertNull(regist.getStringExtra("type"));
		// Registering finishes the login screen, while recovery leaves it open.
		assertTrue(login.isFinishing());
	}
}
