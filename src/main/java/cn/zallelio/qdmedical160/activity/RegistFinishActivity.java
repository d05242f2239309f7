/*
 * Finishes registration for the phone number handed over in the starting intent. The user fills in
 * name, password and ID number and picks an ID type from a dialog; for any ID type but the first,
 * the user also picks gender and birth date. The dialog and picker callbacks write their choices
 * into fields, and the submit click reads those fields back, checks them and posts them as a
 * doRegister request. responseHandler parses the JSON reply: a positive status with data saves
 * f_id, starts Baidu push on a worker thread and calls finishtomain, and any reply that parses
 * shows its msg in a toast.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.baidu.push.example.Utils;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册最后一步activity
 */
public class RegistFinishActivity extends BaseActivity implements OnClickListener {
    
    /**
     * 顶部标题
     */
    TextView titleView;
    /**
     * 标题左侧按钮，一般是取消返回
     */
    TextView cancelButton;
    /**
     * 标题右侧按钮，一般是完成返回
     */
    TextView submitButton;

    /**
     * 证件类型的选择框
     */
    TextView cardTypeView;
    /**
     * 性别选择框
     */
    TextView genderView;
    /**
     * 出生日期框
     */
    TextView birthView;
    /**
     * 证件号码
     */
    EditText cardNumberEdit;
    /**
     * 姓名
     */
    EditText nameEdit;
    /**
     * 密码
     */
    EditText passwordEdit;
    
    /**
     * 证件类型选择布局，整行点击响应
     */
    LinearLayout cardTypeLayout;
	 /**
     * 性别选择布局，整行点击响应
     */
	LinearLayout extraFieldsLayout;
    /**
     * 生日布局，整行点击响应
     */
	LinearLayout extraFieldsLayout2;
    /**
     * 证件类型名称
     */
    String[] cardTypeNames;
    /**
     * 证件类型代码
     */
    String[] cardTypeCodes;
    /**
     * 证件类型index
     */
	int cardTypeIndex = 0;
    /**
     * 性别的index
     */
	int genderIndex = 0;
    /**
     * 性别
     */
    String gender = "男";
    /**
     * 出生日期
     */
    String birthDate = "0";
    /**
     * 真实姓名
     */
	String realName = "";
    /**
     * 手机号码
     */
	String phone = "";
    /**
     * 密码
     */
	String password = "";
    /**
     * 证件号码
     */
    String cardNumber = "";
    /**
     * 便利的存取类
     */
    PreferencesHelper prefHelper;
	
	/**
	 * Set to this in onCreate before any listener is registered. The dialogs, toasts and handler
	 * use it as their Context, so it must not be read before onCreate runs.
	 */
	RegistFinishActivity activity;
    /**
     * 选择证件类型
     */
    protected final void showCardTypeDialog() {
        // Single-choice list over cardTypeNames with the current index preselected. cardTypeNames
        // and cardTypeCodes are parallel resource arrays, so the index picked here also selects
        // the code sent as card_type on submit.
        new AlertDialog.Builder(this).setTitle("选择证件类型").setSingleChoiceItems(
                cardTypeNames, cardTypeIndex,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        cardTypeView.setText(cardTypeNames[whichButton]);
                        // The index is kept so that reopening the dialog preselects it and submit
                        // can look up cardTypeCodes[cardTypeIndex]. For example, picking index 2
                        // shows both extra rows and sends cardTypeCodes[2].
                        cardTypeIndex = whichButton;
                        //第一种证件类型隐藏性别和生日，其他类型需要填写
                        if (cardTypeIndex == 0) {
                            extraFieldsLayout.setVisibility(View.GONE);
                            extraFieldsLayout2.setVisibility(View.GONE);
                        } else {
                            extraFieldsLayout.setVisibility(View.VISIBLE);
                            extraFieldsLayout2.setVisibility(View.VISIBLE);
                        }
                        // A single-choice list stays open after a tap, so the dialog is closed
                        // here by hand.
                        dialog.dismiss();
                    }
                }).show();
    }
	 /**
     * 选择性别
     */
    protected final void showGenderDialog() {
        // Index 0 is male and 1 is female; submit sends genderIndex as sex, while genderView only
        // shows the matching label.
        new AlertDialog.Builder(this).setTitle("选择性别").setSingleChoiceItems(
        		new String[] { "男", "女" }, genderIndex,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        genderIndex = whichButton;
                        if(genderIndex ==0)
                        {
                        	 genderView.setText("男");
                        }else {
                        	 genderView.setText("女");
                        }
                        dialog.dismiss();
                    }
                }).show();
    }
    /**
     * 选择出生日期
     */
    protected final void showBirthDatePicker() {
        // The picker opens on 1990-01-01, since the month argument 0 is January (DatePicker months
        // run 0 to 11).
        new DatePickerDialog(activity, new OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                    int dayOfMonth) {
            	// Months arrive 0-based, so one is added, and both month and day are zero-padded.
            	// For example, year 1990, monthOfYear 4 and dayOfMonth 7 give 1990-05-07.
            	birthDate = String.valueOf(year) + "-" + String.format("%02d",(monthOfYear + 1 )) + "-"
                        + String.format("%02d",dayOfMonth);
               // Submit reads the birth date back from this text view, not from the birthDate
               // field, so the displayed text is what gets sent.
               birthView.setText(birthDate); 
            }
        }, 1990, 0, 1).show();
    }
	/**
	 * Handles both title buttons: the right one validates and submits the form, the left one
	 * closes the screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right:
		    //如果真实姓名为空，提示输入
			realName = nameEdit.getText().toString();
			cardNumber = cardNumberEdit.getText().toString();
			password = passwordEdit.getText().toString();
			// birthDate is overwritten with whatever birthView shows, so the text is sent even
			// when the birth row is hidden.
			birthDate = birthView.getText().toString();
			// Checks run in the order name, password, ID number, and the first empty one shows a
			// toast and stops the submit; gender and birth date are never checked.
			if (Until.isNullOrEmpty(realName)) {
				Toast.makeText(activity, "真实姓名不能为空", Toast.LENGTH_LONG).show();
				return;
			}
            //密码不能为空
			if (Until.isNullOrEmpty(password)) {
				Toast.makeText(activity, "密码不能为空", Toast.LENGTH_LONG).show();
				return;
			}
            //证件号码不能为空
			if (Until.isNullOrEmpty(cardNumber)) {
				Toast.makeText(activity, "证件号码不能为空", Toast.LENGTH_LONG).show();
				return;
			}
            //构建参数，发送注册请求
            Map<String, String> map = new HashMap<String, String>();
            // city_id comes from stored preferences, not from this screen.
            map.put("city_id", prefHelper.getString("city_id"));
            // phone is the value passed in by the previous screen's intent, read once in onCreate.
            map.put("phone", phone);
            map.put("card", cardNumber);
            map.put("password", password);
            map.put("truename", realName);
            map.put("card_type", cardTypeCodes[cardTypeIndex]);
            // sex is sent as the index 0 or 1 even when the gender row is hidden. It stays 0
            // unless a gender was picked before switching back to the first ID type.
            map.put("sex", String.valueOf(genderIndex));
            map.put("birth", birthDate);
            // 用注册接口进行注册
            ConnectionUntil.requestJsonWithMap(activity, map, "doRegister",
            		"user", 1, true, responseHandler);
			break;
        //点击取消，直接关闭当前界面
		case R.id.title_left:
			finish();
			break;
		default:
			break;
		}

	}
    /**
     * 接口请求处理
     */
	 Handler responseHandler = new Handler(){
	    	
	        // Created as a field with the no-argument constructor, so it is bound to the looper of
	        // the thread that builds the activity and handles its messages there. Case 1 carries
	        // the raw reply text of the register request in obj.
	        @Override
	        public void
	        handleMessage(Message msg){
	        	switch (msg.what) {
	            //注册请求返回
				case 1:
					 // A null or empty body skips parsing and offers the dialog below instead.
					 if(!Until.isNullOrEmpty((String)msg.obj)){
		                    try{
		                        JSONObject json=new JSONObject((String)msg.obj);
		                        // getInt and getString throw JSONException when status or msg is
		                        // missing, which lands in the catch and shows the generic failure
		                        // toast.
		                        int status=json.getInt("status");
		                        String massage=json.getString("msg");
		                        //状态为正数时，都为正常返回
		                        if(status>0 && !json.isNull("data")){
		                            //注册成功返回
		                            JSONObject data = json.getJSONObject("data");
		                            //保存F_id
		                            prefHelper.putString("f_id", data.getString("f_id"));
                                    //注册成功，启动百度推送
                                    new Thread() {
                                        // startWork runs off the handler's thread, and any
                                        // exception it throws is printed and ignored, so a push
                                        // failure does not undo the saved f_id.
                                        @Override
                                        public void run() {
                                            try {
                                                //百度推送，传递API key
                                                PushManager.startWork(getApplicationContext(), 0,
                                                        Utils.getMetaValue(activity,
                                                                "api_key"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }.start();
		                            //结束到主界面
		                            finishtomain();
		                        }
                                //提示返回信息
		                        Toast.makeText(activity, massage, Toast.LENGTH_LONG).show();
		                             
		                    }catch (JSONException e) {
		                        e.printStackTrace();
		                        //返回数据格式有误，提示用户重新提交
		                        Toast.makeText(activity, "注册失败，请重试", Toast.LENGTH_LONG).show();
		                    }
		                }else {
		                    //返回数据有问题，提示用户重新请求数据
		                    String promptText="登录失败，是否重新登录";
		                    String title="提示";
		                    String btnOKText="确定";
		                    // Choosing OK only closes the dialog and leaves the form filled in for
		                    // another submit, while Cancel finishes the activity.
		                    String btnNOText="取消";
		                    //弹出对话框响应事件处理
		                    Until.showDialogWithCallbacks(activity, promptText, title, btnOKText, btnNOText, new ICallback() {
		                        //选择”确定“，不做处理
		                        @Override
		                        public void onFlishOnclik() {
		                        }
		                    },new ICallback() {
		                        //选择“取消”，关闭当前界面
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
	    	  
	    
    			

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_finish);
		
		  // Both arrays come from resources and are indexed together, so they need the same length
		  // and order.
		  cardTypeNames = getResources().getStringArray(R.array.card_type);
		  cardTypeCodes = getResources().getStringArray(R.array.card_type_value);
		  Intent intent = getIntent();
		  // This is the only place phone is set; it is null if the previous screen sent no phone
		  // extra.
		  phone = intent.getStringExtra("phone");
		  prefHelper = new PreferencesHelper(this);
		activity = this;
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("最后一步");
		cancelButton = (TextView) findViewById(R.id.title_left);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);
		//右侧标题为完成按钮
		submitButton = (TextView) findViewById(R.id.title_right);
		submitButton.setText("完成");
		submitButton.setOnClickListener(this);
		submitButton.setVisibility(View.VISIBLE);

		cardNumberEdit = (EditText) findViewById(R.id.regist_src);
		nameEdit = (EditText) findViewById(R.id.regist_truename);
        passwordEdit = (EditText) findViewById(R.id.regist_pwd);
        //初始化证件类型
		cardTypeView = (TextView) findViewById(R.id.regist_cardtype);
		// Shows the first card type name, which matches the starting cardTypeIndex of 0.
		cardTypeView.setText(cardTypeNames[cardTypeIndex]);
        //初始化性别
		genderView = (TextView) findViewById(R.id.regist_sex);
		genderView.setText(gender);
        //初始化出生日期
		birthView = (TextView) findViewById(R.id.regist_birth);
		
		cardTypeLayout = (LinearLayout) findViewById(R.id.regist_cardtype_layout);
		extraFieldsLayout = (LinearLayout) findViewById(R.id.regist_sex_layout);
        extraFieldsLayout2 = (LinearLayout) findViewById(R.id.regist_birth_layout);
		
		// Hidden at start to match card type index 0; showCardTypeDialog toggles them after that.
		extraFieldsLayout.setVisibility(View.GONE);
        extraFieldsLayout2.setVisibility(View.GONE);
		//选择证件类型
		cardTypeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showCardTypeDialog();
			}
		});
		//选择性别
		extraFieldsLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showGenderDialog();
			}
		});
		//选择出生日期
		extraFieldsLayout2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showBirthDatePicker();
			}
		});
	}
}
