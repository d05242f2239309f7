package cn.zallelio.qdmedical160.activity;

import android.widget.EditText;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;

/** Steps through the account screens that the login, register, password, phone and pay password tests share. */
final class AccountScreens {
	private AccountScreens() {
	}

	/** Opens the login screen as the "我的" tab does for a user who is not logged in. */
	static LoginActivity openLogin() {
		MyActivity my = TestApp.open(MyActivity.class);
		TestApp.click(my.findViewById(R.id.my_user_layout));
		return TestApp.follow(my, LoginActivity.class);
	}

	static void logIn(LoginActivity login, String phone, String password) {
		login.usernameEdit.setText(phone);
		login.passwordEdit.setText(password);
		TestApp.click(login.submitButton);
	}

	/** Types the phone on RegistOneActivity, asks for the SMS code and opens the code screen it starts. */
	static SetyzmActivity sendCode(RegistOneActivity one, String phone) {
		((EditText) one.findViewById(R.id.regist_phone)).setText(phone);
		TestApp.click(one.findViewById(R.id.title_right));
		TestApp.waitUntil(one::isFinishing);
		return TestApp.follow(one, SetyzmActivity.class);
	}

	/** Types the code on SetyzmActivity and presses "下一步". */
	static void typeCode(SetyzmActivity yzm, String code) {
		((EditText) yzm.findViewById(R.id.set_code)).setText(code);
		TestApp.click(yzm.findViewById(R.id.titleBar_next_txt));
	}
}
