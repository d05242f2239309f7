/*
 * Changes the user's password. Tapping the title bar's "完成" text, with this activity as its
 * listener, reads the three fields, checks them in order and sends an "updPwd" request with f_id
 * and city_id from preferences plus the old and new passwords. The handler toasts the reply's msg
 * and finishes on status > 0. An empty reply opens a dialog that can resend the same request using
 * the values kept in oldPwd and newPwd.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码修改界面
 */
public class PassWordModifyActivity  extends BaseActivity implements OnClickListener {
	PassWordModifyActivity activity;
	EditText oldPwdEdit,newPwdEdit,confirmPwdEdit;
	/**
	 * Holds the values from the last tap on "完成", so the retry dialog resends exactly what was
	 * submitted.
	 */
	String oldPwd,newPwd,confirmPwd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_modif);
		activity = this;
		
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(R.string.modify_password_title);
		TextView returnBtn = (TextView) findViewById(R.id.title_back_text);
		returnBtn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		TextView result = (TextView) findViewById(R.id.title_extra_text);
		result.setVisibility(View.VISIBLE);
		result.setText("完成");
		result.setOnClickListener(this);
		
		oldPwdEdit = (EditText) findViewById(R.id.modify_pwd_old_pwd_et);
		newPwdEdit = (EditText) findViewById(R.id.modify_pwd_new_pwd_et);
		confirmPwdEdit = (EditText) findViewById(R.id.modify_pwd_check_new_pwd_et);
	}
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(!Until.isNullOrEmpty((String)msg.obj)){
					JSONObject json;
					try {
						json = new JSONObject((String)msg.obj);
						String tip = json.getString("msg");
						int status = json.getInt("status");
						Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
						// On status 0 or below the screen stays open, so the user can correct the
						// fields and try again.
						if (status > 0) {
							finish();
						}
					} catch (JSONException e) {
						// A malformed reply is only logged, with no toast.
						e.printStackTrace();
					}
				}else{
					Until.showConfirmDialog(activity, "修改密码失败，是否重新提交?", "提示", "确定",
							"取消", new ICallback() {
								@Override
								public void onFlishOnclik() {
									PreferencesHelper helper = new PreferencesHelper(activity);
									Map<String,String> params = new HashMap<String, String>();
									params.put("f_id", helper.getValue("f_id"));
									params.put("city_id", helper.getValue("city_id"));
									params.put("oldpwd", oldPwd);
									params.put("newpwd", newPwd);
									// The reply comes back to this same handler, so an empty reply
									// on retry opens the dialog again.
									ConnectionUntil.requestJsonWithMap(activity,
											params, "updPwd", "user", 0, 
											true, handler);
								}
							});
				}
				break;

			default:
				break;
			}
		}
		
	};
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the title bar's "完成" text is handled; other ids fall through and do nothing.
		switch(id){
		case R.id.title_extra_text:
			oldPwd = oldPwdEdit.getText().toString();
			newPwd = newPwdEdit.getText().toString();
			confirmPwd = confirmPwdEdit.getText().toString();
			// Checks stop at the first failure, and each failure shows its own toast. For example,
			// old "a", new "b" and confirm "c" pass the three empty checks and stop at the
			// mismatch toast, so no request is sent.
			if(Until.isNullOrEmpty(oldPwd)){
				Toast.makeText(activity, "旧密码不能为空", Toast.LENGTH_SHORT).show();
			}else if(Until.isNullOrEmpty(newPwd)){
				Toast.makeText(activity, "新密码不能为空", Toast.LENGTH_SHORT).show();
			}else if(Until.isNullOrEmpty(confirmPwd)){
				Toast.makeText(activity, "确认密码不能为空", Toast.LENGTH_SHORT).show();
			}else if(!confirmPwd.equals(newPwd)){
				Toast.makeText(activity, "密码输入不一致,请重新输入", Toast.LENGTH_SHORT).show();
			}else{
				PreferencesHelper helper = new PreferencesHelper(activity);
				Map<String,String> params = new HashMap<String, String>();
				params.put("f_id", helper.getValue("f_id"));
				params.put("city_id", helper.getValue("city_id"));
				params.put("oldpwd", oldPwd);
				params.put("newpwd", newPwd);
				ConnectionUntil.requestJsonWithMap(activity,
						params, "updPwd", "user", 0, 
						true, handler);
			}
			break;
		}
	}
}
