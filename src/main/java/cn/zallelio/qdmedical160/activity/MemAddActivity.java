/*
 * Form screen for adding a member: tapping a row opens either an edit screen or a picker dialog,
 * and the save button sends everything to the server. Free-text values (name, ID number, phone,
 * social card, address, residence) come back through onActivityResult under request code 3, keyed
 * by a type extra. Sex, ID type, blood type, marriage, job and birthday are chosen in dialogs
 * whose listeners write the fields directly. submit checks name, sex and birthday, builds a
 * parameter map and posts it with handler, which closes the screen on success.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @Title：添加成员界面
 * 
 */
public class MemAddActivity extends BaseActivity implements View.OnClickListener {

	TextView backButton; // 返回
	TextView saveButton; // 保存
	TextView titleText; // 标题

	RelativeLayout nameLayout; // 姓名
	RelativeLayout sexLayout; // 性别
	RelativeLayout idTypeLayout; // 证件类型
	RelativeLayout idNumberLayout; // 证件号码
	RelativeLayout phoneLayout; // 电话
	RelativeLayout bloodTypeLayout; // 血型
	RelativeLayout marriageLayout; // 婚姻
	RelativeLayout jobLayout; // 职业
	RelativeLayout birthdayLayout; // 生日
	RelativeLayout socialCardLayout; // 社保卡
	RelativeLayout residenceLayout; // 居住地
	RelativeLayout addressLayout; // 地址
	RelativeLayout bindingCardLayout; // 绑定卡

	TextView nameText; // 姓名
	TextView sexText; // 性别
	TextView idTypeText; // 证件类型
	TextView idNumberText; // 证件号码
	TextView phoneText; // 电话
	TextView bloodTypeText; // 血型
	TextView marriageText; // 婚姻
	TextView jobText; // 职业
	TextView birthdayText; // 生日
	TextView socialCardText; // 社保卡
	TextView residenceText; // 居住地
	TextView addressText; // 地址

	PreferencesHelper prefs;

	// 0 男 1 女
	String sexValue = "男";

	/** 生日 */
	String birthday = "";
	/** 暂时不知道干嘛用 */
	String unusedTextG = "", unusedTextH = "", unusedTextI = "";
	/** 证件类型 */
	String idTypeValue = "";

	/**
	 * Job choice as a decimal row index; submit adds job only when it is not empty.
	 */
	String jobIndex = "";
	/**
	 * Not read by any code shown here.
	 */
	String unusedTextP = "";

	/**
	 * Dialog labels for the ID type, loaded in onCreate; they match idTypeValues by position.
	 */
	String[] idTypeNames; // 证件类型数据
	String[] idTypeValues; // 证件类型数据
	String[] optionNames;
	/**
	 * These labels are also the values sent, because the blood type dialog keeps the chosen label.
	 */
	String[] bloodTypeNames = { "A", "B", "AB", "O" }; // 血型数据
	/**
	 * The position in this array is what marriageIndex records, so reordering it changes the marry
	 * value sent.
	 */
	String[] marriageNames = { "未婚", "已婚" }; // 婚姻数据
	/**
	 * Loaded in onCreate; the chosen row index, not the label, goes into jobIndex.
	 */
	String[] jobNames; // 工作枚举
	String bloodTypeValue = "";
	/**
	 * Sent as marry only when it is not empty, meaning a marriage row was chosen.
	 */
	String marriageIndex = "";
	/**
	 * Filled from the value extra of the residence screen; sent as area_id even while it is empty.
	 */
	String areaId = "";

	/**
	 * Set to this in onCreate; listeners and the handler use it as the Context, so it is null
	 * before then.
	 */
	MemAddActivity activityContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memadd);
		// Views must be injected before any use below, because the view fields are null until
		// then.
		ButterKnife.inject(this);
		// Must be set before the row listeners below, which pass activityContext as the listener;
		// setting it later would register null.
		activityContext = this;

		titleText.setText("添加成员");

		backButton.setOnClickListener(new MemAddActivity$2(this));
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText("保存");
		saveButton.setOnClickListener(new MemAddActivity$3(this)); // 提交

		// card and card_id are parallel arrays read by the ID-type dialog.
		idTypeNames = getResources().getStringArray(R.array.card);
		idTypeValues = getResources().getStringArray(R.array.card_id);
		optionNames = getResources().getStringArray(R.array.zhiye_value);
		// zhiye supplies the job dialog's labels.
		jobNames = getResources().getStringArray(R.array.zhiye);

		prefs = new PreferencesHelper(this);

		// 控件监听
		nameLayout.setOnClickListener(activityContext); // 姓名
		// This row and the rows below all share onClick, which picks the action by view id.
		sexLayout.setOnClickListener(activityContext); // 性别
		idTypeLayout.setOnClickListener(activityContext); // 证件类型
		idNumberLayout.setOnClickListener(activityContext); // 证件号码
		phoneLayout.setOnClickListener(activityContext); // 电话
		bloodTypeLayout.setOnClickListener(activityContext); // 血型
		marriageLayout.setOnClickListener(activityContext); // 婚姻
		jobLayout.setOnClickListener(activityContext); // 职业
		birthdayLayout.setOnClickListener(activityContext); // 生日
		socialCardLayout.setOnClickListener(activityContext); // 社保卡
		residenceLayout.setOnClickListener(activityContext); // 居住地
		addressLayout.setOnClickListener(activityContext); // 地址
	}

	/**
	 * 处理提交请求
	 */
	public final void submit() {
		// 初始化数据
		String name = nameText.getText().toString();
		// The checks read the labels, not the backing fields, so sex counts as chosen once sexText
		// shows any text.
		String sex = sexText.getText().toString();
		String idNumber = idNumberText.getText().toString();
		String phone = phoneText.getText().toString();

		// The checks run in order and only the first missing field is reported; nothing is sent
		// until name, sex and birthday are all present.
		if (Until.isNullOrEmpty(name)) {
			Toast.makeText(activityContext, "请输入姓名", Toast.LENGTH_LONG).show();
		} else if (Until.isNullOrEmpty(sex)) {
			Toast.makeText(activityContext, "请选择性别", Toast.LENGTH_LONG).show();
		} else if (birthday.equals("")) {
			Toast.makeText(activityContext, "请选择出生日期", Toast.LENGTH_LONG).show();
		} else {

			// f_id and city_id are read from stored preferences each time submit runs.
			PreferencesHelper pre = new PreferencesHelper(activityContext);
			Map<String, String> params = new HashMap<String, String>();
			params.put("f_id", pre.getString("f_id"));
			params.put("city_id", pre.getString("city_id")); // 市ID
			params.put("truename", name);
			// sex, job and marry are each sent with a space appended, e.g. "1 " after choosing 女.
			params.put("sex", sexValue + " ");
			params.put("card_type", idTypeValue);
			params.put("card", idNumber);
			params.put("phone", phone);
			params.put("birthday", birthday);
			// Blood type, job and marry are left out when not chosen, while card_type, card,
			// phone, area_id, addr and social_card are always sent, possibly empty.
			if (!Until.isNullOrEmpty(bloodTypeValue))
				params.put("bloodtype", bloodTypeValue);
			if (!Until.isNullOrEmpty(jobIndex))
				params.put("job", jobIndex + " ");
			if (!Until.isNullOrEmpty(marriageIndex))
				params.put("marry", marriageIndex + " ");
			params.put("area_id", areaId);
			params.put("addr", addressText.getText().toString());
			params.put("social_card", socialCardText.getText().toString());
			// The reply goes to handler, whose handleMessage acts only on message code 0 and
			// finishes this activity on success.
			ConnectionUntil.requestJsonWithMap(activityContext, params, "doMember", "user", 0, true, handler);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled edit screen leaves the form unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 3:
				// Request code 3 serves every edit screen, so the type extra in the returned
				// intent decides which field gets the value; an unknown type is ignored.
				if (data.getStringExtra("type").equals("shebaoka")) {
					socialCardText.setText(data.getStringExtra("value"));
				} else if (data.getStringExtra("type").equals("juzhudi")) {
					// The residence screen returns its display name under name and the area id
					// under value.
					residenceText.setText(data.getStringExtra("name"));
					areaId = data.getStringExtra("value");
				} else if (data.getStringExtra("type").equals("address")) {
					addressText.setText(data.getStringExtra("value"));
				} else if (data.getStringExtra("type").equals("name")) {
					nameText.setText(data.getStringExtra("value"));
				} else if (data.getStringExtra("type").equals("zjhm")) {
					idNumberText.setText(data.getStringExtra("value"));
				} else if (data.getStringExtra("type").equals("phone")) {
					phoneText.setText(data.getStringExtra("value"));
				}
				break;
			}
		}
	}

	/**
	 * One handler receives every doMember reply, both from the save button and from the retry
	 * dialog.
	 */
	Handler handler = new MemAddActivity$1(this);

	@Override
	public void onClick(View v) {
		// Edit rows open a screen with request code 3 and a type extra that onActivityResult
		// matches; choice rows open dialogs whose listeners update the form directly.
		switch (v.getId()) {
		case R.id.ll_name: {// 姓名
			Intent intent = new Intent(activityContext, UserEditSomeActivity.class);
			intent.putExtra("type", "name");
			intent.putExtra("name", "名字");
			startActivityForResult(intent, 3);
			break;
		}
		case R.id.ll_sex:// 性别
			new AlertDialog.Builder(this).setTitle("选择性别").setItems(new String[] { "男", "女" }, new MemAddActivity$8(this)).show();
			break;

		case R.id.ll_zjlx:// 证件类型
			new AlertDialog.Builder(this).setTitle("选择证件类型").setItems(idTypeNames, new MemAddActivity$7(this)).show();
			break;

		case R.id.ll_zjhm: {// 证件号码
			Intent intent = new Intent(activityContext, UserEditSomeActivity.class);
			intent.putExtra("type", "zjhm");
			intent.putExtra("name", "证件号码");
			startActivityForResult(intent, 3);
			break;
		}
		case R.id.ll_phone: {// 电话
			Intent intent = new Intent(activityContext, UserEditSomeActivity.class);
			intent.putExtra("type", "phone");
			intent.putExtra("name", "手机号码");
			startActivityForResult(intent, 3);
			break;
		}
		case R.id.ll_xuexing:// 血型
			new AlertDialog.Builder(activityContext).setTitle("选择血型").setItems(bloodTypeNames, new MemAddActivity$5(this)).show();
			break;
		case R.id.ll_hunyin:// 婚姻
			new AlertDialog.Builder(activityContext).setTitle("选择婚姻").setItems(marriageNames, new MemAddActivity$4(this)).show();
			break;

		case R.id.ll_zhiye:// 职业
			new AlertDialog.Builder(activityContext).setTitle("选择职业").setItems(jobNames, new MemAddActivity$6(this)).show();
			break;

		case R.id.ll_birthday:// 出生日期
			// The picker always opens on 1 January 1990, because DatePicker months start at 0 and
			// month 0 is January.
			new DatePickerDialog(activityContext, new MemAddActivity$9(this), 1990, 0, 1).show();
			break;

		case R.id.ll_shebaoka: {// 社保卡
			Intent intent = new Intent(activityContext, UserEditSomeActivity.class);
			intent.putExtra("type", "shebaoka");
			intent.putExtra("name", "社保卡");
			startActivityForResult(intent, 3);
			break;
		}

		case R.id.ll_juzhudi: {// 居住地
			// The residence row opens AreaActivity with only the type extra and no name extra.
			Intent intent = new Intent(activityContext, AreaActivity.class);
			intent.putExtra("type", "juzhudi");
			startActivityForResult(intent, 3);
			break;
		}

		case R.id.ll_address: {// 地址
			Intent intent = new Intent(activityContext, UserEditSomeActivity.class);
			intent.putExtra("type", "address");
			intent.putExtra("name", "住址");
			startActivityForResult(intent, 3);
			break;
		}

		}
	}
}
