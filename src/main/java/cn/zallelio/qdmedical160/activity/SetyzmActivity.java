/*
 * Checks an SMS verification code and then continues a flow chosen by the "type" extra. Type "0"
 * opens RegistFinishActivity with the phone number. Type "1" opens SetPassActivity, or
 * SetPaypasswordActivity when pay_type is "2". Type "2" sends a bindPhone request. A background
 * thread counts down 60 seconds, and the resend label stays disabled until the count reaches 0.
 * One handler serves what 1 (SMS reply), 2 (countdown tick) and 3 (bind reply). Both back paths
 * return to RegistOneActivity.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.network.SendSmsReq;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SetyzmActivity extends BaseActivity {
	EditText codeEdit;
	SetyzmActivity activity;
	/**
	 * type defaults to "0" when the intent has no "type" extra. phone is read from the "phone"
	 * extra later in onCreate.
	 */
	String type = "0",phone;
	String note = "";
	/**
	 * The code the entry is compared against. It starts from the "code" extra if one is present,
	 * and each successful SMS reply replaces it.
	 */
	String verifyCode = "";
	TextView phoneView;
	TextView resendView;
	String payType = "0";
	/**
	 * Keeps the running countdown thread so that a restart or onDestroy can interrupt it.
	 */
	Thread countdownThread;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setyzm);
		activity = this;
		if(getIntent().hasExtra("type"))
			type = getIntent().getStringExtra("type");
		if(getIntent().hasExtra("code")){
			verifyCode = getIntent().getStringExtra("code");
		}
		if(getIntent().hasExtra("pay_type"))
			payType = getIntent().getStringExtra("pay_type");
		TextView title = (TextView) findViewById(R.id.titleBar_txt);
		title.setText("验证码");
		TextView back = (TextView) findViewById(R.id.titleBar_back_txt);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With pay_type "2", the user returns to RegistOneActivity with type forced to "1"
				// and pay_type kept. Otherwise only the current type is passed back.
				if(payType.equals("2")){
					Intent intent = new Intent(activity,RegistOneActivity.class);
					intent.putExtra("pay_type","2");
					intent.putExtra("type","1");
					startActivity(intent);
					finish();
				}else{
					Intent intent = new Intent(activity,RegistOneActivity.class);
					intent.putExtra("type",type);
					startActivity(intent);
					finish();
				}
			}
		});
		TextView next = (TextView) findViewById(R.id.titleBar_next_txt);
		next.setText("下一步 >");
		next.setVisibility(View.VISIBLE);
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Exact string comparison with no trimming, so a trailing space makes the code
				// wrong.
				if(!codeEdit.getText().toString().equals(verifyCode)){ //验证码错误
					Toast.makeText(activity, "验证码错误", Toast.LENGTH_LONG).show();
					
				}else {
					if(type.equals("0")){ //注册
						Intent intent = new Intent(activity,RegistFinishActivity.class);
						intent.putExtra("phone", phone);
						startActivity(intent);
						finish();
					}else if(type.equals("1")){
						// For type "1", pay_type "2" routes to the payment-password screen, and
						// any other value routes to SetPassActivity.
						if(!payType.equals("2")){
							Intent intent = new Intent(activity,SetPassActivity.class);
							startActivity(intent);
						}else {
							Intent intent = new Intent(activity,SetPaypasswordActivity.class);
							startActivity(intent);
						}
						finish();
					}else if(type.equals("2")){ //绑定手机
						PreferencesHelper preferencesHelper = new PreferencesHelper(activity);
						Map<String, String> map = new HashMap<String, String>();
						map.put("f_id", preferencesHelper.getValue("f_id"));
						map.put("city_id", preferencesHelper.getValue("city_id"));
						map.put("type", "2");				
						// Sends the stored code, which at this point equals the typed text. The
						// reply is handled in case 3 of the handler.
						map.put("ncode", verifyCode);
						map.put("phone",phone);
						ConnectionUntil.requestJsonWithMap(activity, map, "bindPhone", "user", 3, true, handler);
					}
				}
				
			}
		});
		codeEdit = (EditText)findViewById(R.id.set_code);
		phoneView = (TextView)findViewById(R.id.set_phone);
		// The listeners above read phone when they are clicked, so assigning it here, after they
		// are registered, is enough.
		phone = getIntent().getStringExtra("phone");
		phoneView.setText(phone);
		resendView = (TextView)findViewById(R.id.reset_send);
		resendView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The countdown restarts before the request is sent, so the label is disabled
				// right away.
				startCountdown();
				// Type "0" requests SMS kind "0", and every other type requests kind "1".
				if(type.equals("0"))
					SendSmsReq.requestSendSmsOnce(activity, "0", phone, true, handler);
				else
					SendSmsReq.requestSendSmsOnce(activity, "1", phone, true, handler);

			}
		});
		// Starts the countdown when the screen opens, so resending is blocked for the first 60
		// seconds.
		startCountdown();
	}
	
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: //发送短信返回

				// A non-empty reply restarts the countdown again. With a positive status,
				// data.ncode becomes both Config.codeString and verifyCode. The server's msg is
				// shown either way.
				if(!Until.isNullOrEmpty((String)msg.obj)){
					startCountdown();
					String msgString ="";
					try {
						JSONObject j = new JSONObject(((String)msg.obj));
						int status = j.getInt("status");
						msgString = j.getString("msg");
						if(status > 0){
							JSONObject json = j.getJSONObject("data");
							Config.codeString = json.getString("ncode");
							verifyCode = json.getString("ncode");
						}
						Toast.makeText(activity, msgString,Toast.LENGTH_LONG).show();

					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(activity, "获取验证码失败", Toast.LENGTH_LONG).show();
					}


					
				}
				break;
			case 2: //更新倒计时
				// arg1 runs from 59 down to 0. At 0 the label loses its counter and becomes
				// clickable again.
				if( msg.arg1 > 0){
					resendView.setText("重新获取验证码(" + msg.arg1 + ")");
				}else {
					resendView.setText("重新获取验证码");
					resendView.setEnabled(true);
				}
				break;
			case 3://绑定手机返回
				// The bind reply is parsed without a null or empty check. On success the phone is
				// stored in Config.userPhone and the screen closes.
				try {
					JSONObject j = new JSONObject(((String)msg.obj));
					int status = j.getInt("status");
					String msgString = j.getString("msg");
					if(status > 0){
						Config.userPhone = phone;
						finish();
					}
					Toast.makeText(activity, msgString,Toast.LENGTH_LONG).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
			}
		};
	};

	/**
	 * Disables the resend label, stops any earlier thread and drops its queued what == 2 messages,
	 * so old ticks cannot overwrite the new count. The thread sleeps one second per step and sends
	 * 60 - i. After 1 second it sends 59, and after 60 seconds it sends 0. An interrupt during
	 * sleep ends it through InterruptedException, and the isInterrupted check catches an interrupt
	 * that arrives after sleep returns.
	 */
	public final void startCountdown() {
		resendView.setEnabled(false);
		if (countdownThread != null)
			countdownThread.interrupt();
		handler.removeMessages(2);
		countdownThread = new Thread(new Runnable() {

			@Override
			public void run() {
				for (int i = 1; i < 61; i++) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
					if (Thread.currentThread().isInterrupted())
						return;
					Message msg = new Message();
					msg.arg1 = 60 - i;
					msg.what = 2;
					handler.sendMessage(msg);
				}

			}
		});
		countdownThread.start();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown and clears queued ticks, so resendView is not updated after the
		// activity is destroyed.
		if (countdownThread != null)
			countdownThread.interrupt();
		handler.removeMessages(2);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press of the hardware back key opens RegistOneActivity with no extras, unlike
		// the title-bar back, which passes type and pay_type. Repeated key events fall through to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent(activity,RegistOneActivity.class);
			startActivity(intent);
			finish();
			return true;			
		}
		return super.onKeyDown(keyCode, event);
	}
}
