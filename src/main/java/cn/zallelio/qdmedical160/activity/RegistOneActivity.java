/*
 * Asks for a phone number and requests an SMS code for it through SendSmsReq, requiring the
 * user-agreement checkbox only when the request type is "0". smsHandler parses the reply: on a
 * positive status it stores ncode in Config.ncode, saves f_id when present, passes type, pay_type,
 * phone and code to SetyzmActivity, and finishes. When started with a pay_type extra, the saved
 * mobile is prefilled and, if non-empty, the code is requested at once from onCreate.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.SendSmsReq;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistOneActivity extends BaseActivity implements OnClickListener {
	/**
	 * 请求类型，"0"时显示用户协议，"2"时为更换手机号
	 */
	String requestType = "0";

	/**
	 * Read only from the pay_type extra and forwarded unchanged to SetyzmActivity; it stays "0"
	 * when the extra is absent.
	 */
	String payType = "0";
	/**
	 * 顶部标题
	 */
	TextView titleView;
	/**
	 * 标题左侧按钮，一般是取消返回
	 */
	TextView cancelButton;
	/**
	 * 标题右侧按钮，一般是下一步
	 */
	TextView nextButton;
	/**
	 * 手机号输入框
	 */
	EditText phoneEdit;
	/**
	 * 手机号
	 */
	String phone = "";
	/**
	 * 用户协议选择框
	 */
	private CheckBox agreeCheckBox;
	/**
	 * 用户协议链接，点击打开协议页面
	 */
	TextView agreementLink;
	 /**
	 * activity实例
	 */
	RegistOneActivity activity;
	/**
	 * Filled from the stored mobile preference only when a pay_type extra is present; a non-empty
	 * value triggers an SMS request at the end of onCreate.
	 */
	String savedMobile="";
	/**
	 * 处理发送短信验证码响应
	 */
	Handler smsHandler = new Handler() {
		// Case 1 carries the raw reply text in obj, and the retry dialog below reuses this same
		// handler for the resend.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
            //获取验证码
			case 1:
                //返回数据不为空
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					try {
						JSONObject json = new JSONObject((String) msg.obj);
						int status = json.getInt("status");
						String massage = json.getString("msg");
						// 状态为正数时，都为正常返回
						if (status > 0) {
							// getJSONObject throws when data is missing, so a positive status
							// without data falls into the catch and shows the failure toast.
							JSONObject data = json.getJSONObject("data");
							// ncode is kept in the static Config field as well as sent in the
							// intent.
							Config.ncode=data.getString("ncode");
							String ncode = data.getString("ncode");
							if (!data.isNull("f_id")) {
								PreferencesHelper prefsHelper = new PreferencesHelper(
										activity);
								prefsHelper.putString("f_id",
												data.getString("f_id"));
							}
							Intent intent = new Intent(activity,
									SetyzmActivity.class);
							intent.putExtra("type", requestType);
							intent.putExtra("pay_type", payType);
							intent.putExtra("phone", phone);
							intent.putExtra("code", ncode);
							startActivity(intent);
							finish();
						}
						// Shown for every reply that parses, so a non-positive status only shows
						// the server's msg and the screen stays open.
						Toast.makeText(activity, massage, Toast.LENGTH_LONG)
								.show();

					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(activity, "获取验证码失败", Toast.LENGTH_LONG).show();
					}
				} else {
					// 返回数据有问题，提示用户重新请求数据
					String promptText = "获取验证码失败，是否重新获取";
					String title = "提示";
					String btnOKText = "确定";
					String btnNOText = "取消";
					// 弹出dialog
					Until.showDialogWithCallbacks(activity, promptText, title,
							btnOKText, btnNOText, new ICallback() {
								// 选择确定，之后调用接口重新发送验证码
								@Override
								public void onFlishOnclik() {
									// Resends with the type and the phone captured by the last
									// requestSmsCode call.
									SendSmsReq.requestSendSmsOnce(
											activity, requestType, phone, true,
											smsHandler);
								}
							}, new ICallback() {
								// 选择“取消”，之后关闭当前activity
								@Override
								public void onFlishOnclik() {
									finish();
								}
							});
				}
			default:
				break;
			}

		}
	};
	/**
	 * 请求获取短信验证码
	 */
	private void requestSmsCode() {
		phone = phoneEdit.getText().toString();
		// The empty phone is checked first, then the agreement, which applies only to type "0"
		// because the agreement row is hidden for other types.
		if (Until.isNullOrEmpty(phone)) {
			Toast.makeText(activity, "请输入手机号！", Toast.LENGTH_SHORT).show();
		} else {
			if (requestType.equals("0") && !agreeCheckBox.isChecked()) {
				// Toast提示同意用户协议
				Toast.makeText(activity, "请先同意就医160用户协议再继续！",
						Toast.LENGTH_SHORT).show();
			} else {
				SendSmsReq.requestSendSmsOnce(activity, requestType, phone,
						true,smsHandler);
			}
		}
	}

        /**
         * 监听点击事件
         * @param v 被点击的控件
         */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
            //点击标题栏左侧取消，直接关闭
			finish();
			break;
		case R.id.title_right:
            //点击标题栏右侧的下一步按钮，调用发送短信确认接口
            requestSmsCode();
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_one);
		// 获取当前请求类型
		if (getIntent().hasExtra("type")) {
			requestType = getIntent().getStringExtra("type");
		}
		//获取传递的支付类型
		if (getIntent().hasExtra("pay_type")) {
			payType  = getIntent().getStringExtra("pay_type");
			savedMobile =  new PreferencesHelper(this).getString("mobile");
			Log.i("11111", payType);
		}
		activity = this;
		titleView = (TextView) findViewById(R.id.title_text);
		// Any type other than "0" hides the agreement row, matching the check in requestSmsCode.
		if (!requestType.equals("0"))
			findViewById(R.id.layout_agreement).setVisibility(View.GONE);
		titleView.setText("填写手机号");
		if (requestType.equals("2"))
			titleView.setText("更换手机号");
		cancelButton = (TextView) findViewById(R.id.title_left);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);
		nextButton = (TextView) findViewById(R.id.title_right);
		nextButton.setText("下一步 >");
		nextButton.setOnClickListener(this);
		nextButton.setVisibility(View.VISIBLE);
		phoneEdit = (EditText) findViewById(R.id.regist_phone);
		agreeCheckBox = (CheckBox) findViewById(R.id.regist_agreement);
		agreementLink = (TextView) findViewById(R.id.regist_agreement_link);
		agreementLink.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(activity, XieYiActivity.class));
			}
		});
		// The number must be in phoneEdit before requestSmsCode runs, because that method reads
		// phone back from the field; activity is set above so its toasts and request have a
		// context.
		phoneEdit.setText(savedMobile);
		if(!savedMobile.equals("")){
			requestSmsCode();
		}
	}
}
