/*
 * Phone-number entry screen that starts the SMS verification flow. onCreate adapts the title and
 * the agreement row to the incoming type extra. The next button reads the phone field into phone
 * and then calls SendSmsReq with smsHandler. The handler and its retry callback read pageType and
 * phone back from this activity, so both fields must still hold the values used for the request.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.network.SendSmsReq;
import cn.zallelio.qdmedical160.until.Until;

public class CheckPaypasswordActivity extends BaseActivity implements
		View.OnClickListener {
	CheckPaypasswordActivity activity;
	TextView titleText;
	TextView cancelButton;
	TextView nextButton;
	// 页面类型，不为 "0" 时隐藏协议栏，"2" 为更换手机号
	String pageType = "0";
	EditText phoneInput;
	TextView agreementText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_one);
		// Without a type extra, pageType stays "0". That keeps the agreement row visible and the
		// default title.
		if (getIntent().hasExtra("type")) {
			pageType = getIntent().getStringExtra("type");
		}
		activity = this;

		titleText = (TextView) findViewById(R.id.title_text);
		if (!pageType.equals("0")) {
			findViewById(R.id.layoutXy).setVisibility(View.GONE);
		}
		titleText.setText("填写手机号");
		if (pageType.equals("2")) {
			titleText.setText("更换手机号");
		}

		cancelButton = (TextView) findViewById(R.id.back_text);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);

		nextButton = (TextView) findViewById(R.id.save_text);
		nextButton.setText("下一步 >");
		nextButton.setOnClickListener(this);
		nextButton.setVisibility(View.VISIBLE);
		phoneInput = (EditText) findViewById(R.id.phone_edit);

		agreementText = (TextView) findViewById(R.id.agreement_text);
		agreementText.setOnClickListener(new CheckPaypasswordActivity$2(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_text:
			finish();
			break;
		case R.id.save_text:
			// The number is stored in a field rather than a local so the reply handler and its
			// retry callback can reuse it.
			phone = phoneInput.getText().toString();
			if (Until.isNullOrEmpty(phone)) {
				Toast.makeText(activity,
						"请输入手机号",
						Toast.LENGTH_LONG).show();
			} else {
				SendSmsReq.requestSendSmsOnce(activity, pageType, phone, true,
						smsHandler);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Field initializers run before onCreate, so smsHandler already exists when the next button
	 * first passes it to SendSmsReq.
	 */
	String phone = "";
	Handler smsHandler = new CheckPaypasswordActivity$1(this);
}
