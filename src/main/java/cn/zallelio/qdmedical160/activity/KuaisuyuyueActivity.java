/*
 * Quick-appointment screen where the user picks a hospital, then a department, then opens the
 * doctor list for them. Each pick opens another activity with request code 0, and onActivityResult
 * tells the answers apart by result code. RESULT_OK carries a hospital and 1 carries a department.
 * Choices are saved in the private "filename_yiyuan" preferences under unit_id, unit_name, dep_id
 * and dep_name, and onCreate restores them. So the previous selection reappears when the screen is
 * opened again. The one editor created in onCreate is shared by all writes and committed at the
 * end of each result.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;

public class KuaisuyuyueActivity extends BaseActivity implements View.OnClickListener {
	RelativeLayout hospitalLayout;
	RelativeLayout departmentLayout;
	TextView hospitalNameView;
	TextView departmentNameView;
	private Button doctorListButton;
	/**
	 * An empty hospitalId keeps the department picker blocked until a hospital is chosen or
	 * restored.
	 */
	private String hospitalId = "", hospitalName = "";
	private String departmentId, departmentName;
	SharedPreferences preferences;
	/**
	 * Edits queued on this editor reach storage only through the commit in onActivityResult.
	 */
	private SharedPreferences.Editor editor;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All launches use request code 0, so only the result code identifies the picker.
		// RESULT_OK (-1) comes from the hospital picker and 1 from the department picker.
		if (resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			hospitalId = extras.getString("unit_id");
			hospitalName = extras.getString("unit_name");
			hospitalNameView.setText(hospitalName + "〉");
			hospitalNameView.setOnClickListener(this);
			editor.putString("unit_id", hospitalId);
			editor.putString("unit_name", hospitalName);
			// A new hospital clears the department, in memory and saved, so the doctor list stays
			// blocked until a department is picked again.
			departmentId = null;
			editor.remove("dep_id");
			editor.remove("dep_name");
			departmentNameView.setText("〉");
			Log.i("1111111111", preferences.getString("unit_name", ""));
		} else if (resultCode == 1) {
			Bundle extras = data.getExtras();
			departmentId = extras.getString("dep_id");
			departmentName = extras.getString("dep_name");
			departmentNameView.setText(departmentName + "〉");
			departmentNameView.setOnClickListener(this);
			editor.putString("dep_id", departmentId);
			editor.putString("dep_name", departmentName);
		}
		// The commit writes synchronously, so the new choice is stored before this method returns.
		editor.commit();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The row and its text label both open the hospital picker with identical extras, passing
		// this class's name under "type".
		case R.id.rl_kuaisuyuyue_hospital: {
			Bundle bundle = new Bundle();
			bundle.putString("type", "KuaisuyuyueActivity");
			Intent mainIntent = new Intent(this, YiyuanActivity.class);
			mainIntent.putExtras(bundle);
			startActivityForResult(mainIntent, 0);
		}
			break;
		case R.id.tv_kuaisuyuyue_hospitalText: {
			Bundle bundle = new Bundle();
			bundle.putString("type", "KuaisuyuyueActivity");
			Intent mainIntent = new Intent(this, YiyuanActivity.class);
			mainIntent.putExtras(bundle);
			startActivityForResult(mainIntent, 0);

		}
			break;
		case R.id.rl_kuaisuyuyue_keshi:// 跳转科室选择列表
			// A department can only be chosen within a hospital. Without one, the user gets a
			// "please choose a hospital first" toast and no navigation.
			if (hospitalId.equals("") || hospitalId == null || hospitalId == "") {
				Toast.makeText(this, "请先选择医院", Toast.LENGTH_SHORT).show();
				break;
			} else {
				Bundle bundle = new Bundle();
				Intent mainIntent = new Intent(this, FenYuan_Activity.class);
				// The department picker gets the hospital id and name as extras. The empty bundle
				// adds nothing to the intent.
				mainIntent.putExtra("unit_id", hospitalId);
				mainIntent.putExtra("unit_name", hospitalName);
				mainIntent.putExtras(bundle);
				startActivityForResult(mainIntent, 0);
			}
			break;
		case R.id.tv_kuaisuyuyue_keshiText: {
			if (hospitalId.equals("") || hospitalId == null || hospitalId == "") {
				Toast.makeText(this, "请先选择医院", Toast.LENGTH_SHORT).show();
				break;
			} else {
				Bundle bundle = new Bundle();
				Intent mainIntent = new Intent(this, FenYuan_Activity.class);
				mainIntent.putExtra("unit_id", hospitalId);
				mainIntent.putExtra("unit_name", hospitalName);
				mainIntent.putExtras(bundle);
				startActivityForResult(mainIntent, 0);
			}
			break;
		}
		case R.id.btn_kuaisuyuyue_doctorlist: {
			// The doctor list needs a department. Because choosing a new hospital nulls
			// departmentId, the user must pick a department again afterwards.
			if (departmentId == null || departmentId == "") {
				Toast.makeText(this, "请先选择科室", Toast.LENGTH_SHORT).show();
				break;
			} else {
				Bundle bundle = new Bundle();
				Intent mainIntent = new Intent(this, DoctorListActivity.class);
				mainIntent.putExtra("unit_id", hospitalId);
				mainIntent.putExtra("dep_id", departmentId);
				mainIntent.putExtra("dep_name", departmentName);
				mainIntent.putExtras(bundle);
				// This launch also uses request code 0, so any result it returns goes through the
				// same result-code checks.
				startActivityForResult(mainIntent, 0);
			}
		}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_kuaisuyuyue);
		// Preferences are opened before the views are wired, since both the result handling and
		// the restore below use them.
		preferences = getSharedPreferences("filename_yiyuan", MODE_PRIVATE);
		editor = preferences.edit();
		TextView titleView = (TextView) findViewById(R.id.txv_title_title);
		titleView.setText("快速预约");
		TextView backTextView = (TextView) findViewById(R.id.btn_title_back);
		backTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		hospitalLayout = (RelativeLayout) findViewById(R.id.rl_kuaisuyuyue_hospital);
		hospitalLayout.setOnClickListener(this);
		departmentLayout = (RelativeLayout) findViewById(R.id.rl_kuaisuyuyue_keshi);
		departmentLayout.setOnClickListener(this);
		hospitalNameView = (TextView) findViewById(R.id.tv_kuaisuyuyue_hospitalText);
		hospitalNameView.setOnClickListener(this);
		departmentNameView = (TextView) findViewById(R.id.tv_kuaisuyuyue_keshiText);
		departmentNameView.setOnClickListener(this);
		doctorListButton = (Button) findViewById(R.id.btn_kuaisuyuyue_doctorlist);
		doctorListButton.setOnClickListener(this);

		Log.i("22222222", preferences.getString("dep_id", ""));
		// Restores the saved hospital id and name so the department picker is usable right away.
		if (preferences.getString("unit_id", "") != "") {
			hospitalId = preferences.getString("unit_id", "");
			hospitalName = preferences.getString("unit_name", "");
			hospitalNameView.setText(hospitalName + "〉");

		}
		// Restores the saved department into the fields and its label.
		if (preferences.getString("dep_id", "") != null) {
			departmentId = preferences.getString("dep_id", "");
			departmentName = preferences.getString("dep_name", "");
			departmentNameView.setText(departmentName + "〉");
			Log.i("11111", departmentId);
		}
	}
}
