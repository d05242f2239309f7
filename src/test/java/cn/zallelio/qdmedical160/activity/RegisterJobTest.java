/*
 * Robolectric tests cover registration against StubServer: the phone and agreement screen, the SMS
 * code screen, and the final screen with name, ID number and password. The first test registers
 * from the login screen and then logs in with the new account. The second walks each refusal in
 * order and checks that nothing is stored. The codes to type come from StubServer's smsCodes,
 * keyed by phone number.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
	}

	@Test
	public void registerFromLoginThenLogIn() {
		LoginActivity login = AccountScreens.openLogin();
		TestApp.click(login.rightView);
		RegistOneActivity one = TestApp.follow(login, RegistOneActivity.class);
		((CheckBox) one.findViewById(R.id.regist_agreement)).setChecked(true);
		// The agreement is checked before sending, because the phone screen refuses to go on
		// without it.
		SetyzmActivity yzm = AccountScreens.sendCode(one, "13900000009");
		assertEquals("13900000009", ((TextView) yzm.findViewById(R.id.set_phone)).getText().toString());
		AccountScreens.typeCode(yzm, StubServer.state().smsCodes.get("13900000009"));
		RegistFinishActivity finish = TestApp.follow(yzm, RegistFinishActivity.class);
		((EditText) finish.findViewById(R.id.regist_truename)).setText("新用户");
		((EditText) finish.findViewById(R.id.regist_src)).setText("440301199202021111");
		((EditText) finish.findViewById(R.id.regist_pwd)).setText("abc123");
		TestApp.click(finish.findViewById(R.id.title_right));
		TestApp.waitUntil(finish::isFinishing);

		State.Row user = StubServer.state().user("13900000009");
		assertEquals("新用户", user.s("truename"));
		// The server row, not only the screen, shows the registration, and the f_id saved on the
		// device matches that row.
		assertEquals("1", user.s("card_type"));
		assertEquals(user.s("f_id"), new PreferencesHelper(finish).getString("f_id"));
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		LoginActivity again = TestApp.open(LoginActivity.class);
		AccountScreens.logIn(again, "13900000009", "abc123");
		TestApp.waitUntil(again::isFinishing);
		// Logging in with the new phone and password stores the real name given at registration as
		// login_username.
		assertEquals("新用户", new PreferencesHelper(again).getString("login_username"));
	}

	@Test
	public void phoneAgreementCodeAndFieldsAreChecked() {
		RegistOneActivity one = TestApp.open(RegistOneActivity.class);
		TestApp.click(one.findViewById(R.id.title_right));
		assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
		((EditText) one.findViewById(R.id.regist_phone)).setText("13800000000");
		TestApp.click(one.findViewById(R.id.title_right));
		assertEquals("请先同意就医160用户协议再继续！", ShadowToast.getTextOfLatestToast());
		((CheckBox) one.findViewById(R.id.regist_agreement)).setChecked(true);
		TestApp.click(one.findViewById(R.id.title_right));
		// The checks come in order: empty phone, then the unchecked agreement, then the server's
		// answer that 13800000000 is already registered. That answer leaves the screen open and
		// starts nothing.
		TestApp.waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(one.isFinishing());
		assertNull(shadowOf(one).getNextStartedActivity());

		((CheckBox) one.findViewById(R.id.regist_agreement)).setChecked(true);
		SetyzmActivity yzm = AccountScreens.sendCode(one, "13900000009");
		// The code typed is chosen to differ from whatever was sent: "111111" when the real code
		// is "000000", otherwise "000000".
		AccountScreens.typeCode(yzm, "000000".equals(StubServer.state().smsCodes.get("13900000009")) ? "111111" : "000000");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(yzm).getNextStartedActivity());

		AccountScreens.typeCode(yzm, StubServer.state().smsCodes.get("13900000009"));
		RegistFinishActivity finish = TestApp.follow(yzm, RegistFinishActivity.class);
		// The final screen checks name, then password, then ID number, each refused with its own
		// toast. While any is missing, no user row exists on the server.
		TestApp.click(finish.findViewById(R.id.title_right));
		assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) finish.findViewById(R.id.regist_truename)).setText("新用户");
		TestApp.click(finish.findViewById(R.id.title_right));
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) finish.findViewById(R.id.regist_pwd)).setText("abc123");
		TestApp.click(finish.findViewById(R.id.title_right));
		assertEquals("证件号码不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(StubServer.state().user("13900000009"));
		assertFalse(finish.isFinishing());
	}
}
