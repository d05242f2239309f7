/*
 * Sets the user's payment password. Two matching entries of 6 to 20 characters are sent as a
 * "setPayPwd" request together with the stored f_id and city_id. A positive status starts a
 * pay-password check through UserReq, and its response goes to userHandler, which opens
 * JiFenChongZhiActivity with type "2" on success. Each handler reads the raw response string from
 * msg.obj and acts only on what == 1. An empty response offers a dialog that repeats the request.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.User;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.network.UserReq;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SetPaypasswordActivity extends BaseActivity {
	TextView titleView, backView;
	/**
	 * Holds this activity so the anonymous listeners and handlers can pass it as the Context for
	 * toasts, preferences and requests.
	 */
	SetPaypasswordActivity activity;
	User user;
	EditText passwordEdit,repeatPasswordEdit;
	Button submitButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_password_activity);
		passwordEdit = (EditText)findViewById(R.id.set_password);	
		repeatPasswordEdit = (EditText)findViewById(R.id.set_repeat_password);	
		submitButton = (Button)findViewById(R.id.set_submit);
		submitButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The length limits apply to the trimmed text, so "  abc  " counts as 3 and is
				// rejected, while 6 and 20 characters both pass.
				if((passwordEdit.getText().toString().trim()).length() < 6){					
					Toast.makeText(activity, "密码长度不能小于6位", Toast.LENGTH_LONG).show();
					
				}else if((passwordEdit.getText().toString().trim()).length() > 20){
					
					Toast.makeText(activity, "密码长度不能大于20位", Toast.LENGTH_LONG).show();
					
				}else if(!passwordEdit.getText().toString().equals(repeatPasswordEdit.getText().toString())){

					Toast.makeText(activity, "两次输入的密码不一致", Toast.LENGTH_LONG).show();

				}else {
					// f_id and city_id come from stored preferences. paypwd is sent exactly as
					// typed, without trimming.
					PreferencesHelper preferencesHelper = new PreferencesHelper(activity);
					Map<String, String> map = new HashMap<String, String>();
					map.put("f_id", preferencesHelper.getValue("f_id"));
					map.put("city_id", preferencesHelper.getValue("city_id"));
					map.put("paypwd", passwordEdit.getText().toString());

					// payPwdHandler only acts on what == 1, the same code that is passed here.
					ConnectionUntil.requestJsonWithMap(activity, map, "setPayPwd", "user", 1, true, payPwdHandler);

				}
			}
		});
		titleView = (TextView) findViewById(R.id.titleBar_txt);
		titleView.setText("设置支付密码");
		backView = (TextView) findViewById(R.id.titleBar_back_txt);
		backView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that constructs the activity. A positive status chains to the check request, and any other
	 * status shows the server's msg. A JSON parse error is only printed and shows the user
	 * nothing.
	 */
	Handler payPwdHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(!Until.isNullOrEmpty((String)msg.obj)){
					try {
						JSONObject j = new JSONObject(((String)msg.obj));
						String msgString = j.getString("msg");
						int status = j.getInt("status");
						if(status > 0){
							UserReq.requestCheckPayPwd(activity, true, userHandler);
						}else{
							Toast.makeText(activity, msgString,Toast.LENGTH_LONG).show();
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					// A null or empty response asks whether to retry. Confirming rebuilds the
					// request from the current field text, so edits made in the meantime are sent.
					Until.showConfirmDialog(activity, "加载失败，是否重新加载?", "提示", "确定", "取消", new ICallback() {
						
						@Override
						public void onFlishOnclik() {
							PreferencesHelper preferencesHelper = new PreferencesHelper(activity);
							Map<String, String> map = new HashMap<String, String>();
							map.put("f_id", preferencesHelper.getValue("f_id"));
							map.put("city_id", preferencesHelper.getValue("city_id"));
							map.put("paypwd", passwordEdit.getText().toString());

							ConnectionUntil.requestJsonWithMap(activity, map, "setPayPwd", "user", 1, true, payPwdHandler);
						}
					});
				}
				break;
			}
		};
	};
	/**
	 * Handles the response to the pay-password check. The user field is assigned from
	 * UserReq.parseUser before the status is read. On success it shows a toast and starts
	 * JiFenChongZhiActivity, and this activity stays open underneath.
	 */
	Handler userHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(!Until.isNullOrEmpty((String)msg.obj)){					
					user = UserReq.parseUser((String)msg.obj);
					try {
						JSONObject j = new JSONObject(((String)msg.obj));
						String msgString = j.getString("msg");
						int status = j.getInt("status");
						if(status > 0){
							Toast.makeText(activity, "支付密码设置成功", 3000).show();
							Intent intent = new Intent(SetPaypasswordActivity.this,JiFenChongZhiActivity.class);
							// Type "2" is the extra passed to JiFenChongZhiActivity. This screen
							// sets no other extras.
							intent.putExtra("type", "2");
							SetPaypasswordActivity.this.startActivity(intent);
						}else{
							Toast.makeText(activity, msgString, 3000).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					// Confirming the retry dialog calls UserReq.requestSetPayPwd, and its response
					// comes back to this same handler.
					Until.showConfirmDialog(activity, "加载失败，是否重新加载?", "提示", "确定", "取消", new ICallback() {

						@Override
						public void onFlishOnclik() {
							passwordEdit.getText().toString();
							UserReq.requestSetPayPwd(activity, true, userHandler);
						}
					});
				}
				break;

			default:
				break;
			}
		}

	};
}
