/*
 * Login screen: onCreate sets the layout, lets ButterKnife bind the fields and listeners, and
 * fills in the title bar. submit checks both inputs and sends them through LoginReq with
 * loginHandler, which handles the reply. The other handlers clear inputs, show or hide the clear
 * icons as text changes, open registration or find-password, or close the screen.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.R;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.zallelio.qdmedical160.network.LoginReq;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

	ImageView passwordClear;// 清除密码
	EditText usernameEdit;// 用户名
	EditText passwordEdit;// 密码
	TextView findPwdView;// 忘记密码
	Button submitButton;// 登录

	TextView backView;// 返回
	TextView titleView;// 标题
	TextView rightView;// 右边按钮
	ImageView usernameClear;// 清除用户名

	/**
	 * Set to this in onCreate and used as the Context for toasts, intents, preferences and
	 * requests.
	 */
	LoginActivity activity;
	PreferencesHelper preferences;
	String username = "";// 用户名
	String password = "";// 密码

	// 处理登录请求的结果
	Handler loginHandler = new LoginActivity$1(this);

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// inject must run after setContentView so the ids can be found, and before the title
		// set-up below, which uses the injected fields.
		ButterKnife.inject(this);

		activity = this;
		preferences = new PreferencesHelper(activity);

		titleView.setText("登录");
		backView.setText("取消");
		rightView.setText("注册 >");
		rightView.setVisibility(View.VISIBLE);
	}

	public final void submit() {
		// The inputs are stored as fields before validation because the login handler and its
		// retry dialog read them later.
		username = usernameEdit.getText().toString();
		password = passwordEdit.getText().toString();

		if (Until.isNullOrEmpty(username)) {
			Toast.makeText(activity, "请输入您的账号", Toast.LENGTH_LONG).show();
			return;
		}
		if (Until.isNullOrEmpty(password)) {
			Toast.makeText(activity, "请输入您的密码", Toast.LENGTH_LONG).show();
			return;
		}

		// 登录
		LoginReq.requestLogin(activity, username, password, true, loginHandler);
	}

	// 注册
	public final void goTopRight() {
		startActivity(new Intent(activity, RegistOneActivity.class));
		// Unlike toFindPwd, opening registration also finishes this screen.
		finish();
	}

	public final void toFindPwd() {
		Intent intent = new Intent(activity, RegistOneActivity.class);
		intent.putExtra("type", "1"); // 1：找回密码
		startActivity(intent);
	}

	// 清除手机号
	public final void clearUsername() {
		usernameEdit.setText("");
	}

	// 清除密码
	public final void clearPassword() {
		passwordEdit.setText("");
	}

	// 登陆返回了
	public final void cancel() {
		finish();
	}

	// 用户名输入改变
	final void onAfterTextChangedZ() {
		// Example: typing one character makes the text non-empty and shows the clear icon, and
		// deleting it hides the icon again.
		if (!TextUtils.isEmpty(usernameEdit.getText().toString())) {
			usernameClear.setVisibility(View.VISIBLE);
		} else {
			usernameClear.setVisibility(View.GONE);
		}

	}

	// 密码输入改变
	final void onAfterTextChangedM() {
		if (!TextUtils.isEmpty(passwordEdit.getText().toString())) {
			passwordClear.setVisibility(View.VISIBLE);
		} else {
			passwordClear.setVisibility(View.GONE);
		}

	}
}
