/*
 * Lets the user set a new password. The header's commit button runs SetPassSubmitListener, which
 * checks both fields and sends the request. The reply goes to SetPassResultHandler, held in
 * handler, while the back button only finishes the screen. The helpers share the input fields, the
 * entered passwords and the activity self-reference.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;

public class SetPassActivity extends BaseActivity implements View.OnClickListener {
	SetPassActivity activity;
	EditText confirmInput, passwordInput;
	/**
	 * Kept on the activity so SetPassRetryCallback can resend the same password after a failed request.
	 */
	String password;
	String confirmPassword;

	/**
	 * Left empty because each button gets its own listener in onCreate.
	 */
	@Override
	public void onClick(View view) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpass);
		activity = this;

		TextView head = (TextView) findViewById(R.id.head_title);
		head.setText(R.string.requse_setuserpass);
		TextView back = (TextView) findViewById(R.id.head_back);
		back.setOnClickListener(new SetPassBackListener(this));
		TextView commit = (TextView) findViewById(R.id.head_commit);
		commit.setText("完成");
		commit.setVisibility(View.VISIBLE);
		commit.setOnClickListener(new SetPassSubmitListener(this));
		confirmInput = (EditText) this.findViewById(R.id.confirm_password);
		passwordInput = (EditText) this.findViewById(R.id.new_password);
	}

	/**
	 * It is built during construction, so it exists before any request can post to it.
	 */
	Handler handler = new SetPassResultHandler(this);

}
