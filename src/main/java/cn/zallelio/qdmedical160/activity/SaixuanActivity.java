/*
 * Lets the user pick a city, a department and a hospital by opening a list activity for each, then
 * returns the picks to the caller. Replies are told apart by result code, not request code:
 * RESULT_OK for a city, 1 for a department and 3 for a hospital. The confirm button puts unit_id,
 * dep_id, dep_name and city_id into an intent and returns it with result code 11, 12 or 13, chosen
 * by the saixuantype extra. Reset clears the picks without leaving the screen.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.common.KeShiListActivity;

/**
 * 筛选面板
 */
public class SaixuanActivity extends BaseActivity implements OnClickListener {
    /**
     * 筛选框中的城市选择框
     */
	RelativeLayout cityLayout;
    /**
     * 筛选框中的科室选择框
     */
	RelativeLayout departmentLayout;
    /**
     * 筛选框中的医院选择框
     */
	RelativeLayout hospitalLayout;

	SaixuanActivity activity;
	/**
	 * 城市名称栏
	 */
	TextView cityView;
	/**
	 * 科室名称栏
	 */
	TextView departmentView;
	/**
	 * 医院名称栏
	 */
	TextView unitView;
	/**
	 * 搜索按钮
	 */
	private Button confirmButton;
    /**
     * 重置按钮
     */
	private Button resetButton;
    /**
     * 科室的ID
     */
	private String depId = "";
    /**
     * 科室名称
     */
	private String depName = "";
    /**
     * 医院ID
     */
	private String unitId;
    /**
     * 医院名称
     */
	private String unitName;
	/**
	 * 便利保存SharedPreferences的引用
	 */
	SharedPreferences prefs;
    /**
     * 便利保存SharedPreferences的引用
     */
	private Editor prefsEditor;
    /**
     * 城市ID
     */
	String cityId = "";
    /**
     * 城市名称
     */
    String cityName = "";
	String pendingValue = "";
	/**
	 * 筛选类型
	 */
    String searchType = "";
	/**
	 * 跳转差选择的结果控制
	 */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is ignored, so each child must answer with its own result code. RESULT_OK is
		// -1, so a city reply never collides with department code 1 or hospital code 3, and a
		// cancelled child (0) matches no branch.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Each branch reads the reply's extras and shows the picked name with a trailing
			// arrow.
			Bundle bundle = data.getExtras();
			cityId = bundle.getString("city_id");
			cityName = bundle.getString("city_name");
			cityView.setText(cityName + " >");
		} else if (resultCode == 1) {
			Bundle bundle = data.getExtras();
			depId = bundle.getString("value");
			depName = bundle.getString("name");
			departmentView.setText(depName + " >");
			Log.i("999999999999999)))",depId);
		} else if (resultCode == 3) {
			Bundle bundle = data.getExtras();
			unitId = bundle.getString("unit_id");
			unitName = bundle.getString("unit_name");
			unitView.setText(unitName + ">");
		}
	}
	/**
	 * 监听按钮的点击
	 * @param v 被点击的控件
	 */
	@Override
	public void onClick(View v) {
		// Request codes 2, 1 and 3 are passed when starting the children but never checked on
		// return.
		Bundle bundle;
		Intent intent;
		switch (v.getId()) {
		//点击城市控件
		case R.id.saixuan_layout_city:
			bundle = new Bundle();
			intent = new Intent(this, SaixuanCityActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 2);
			break;
		//点击科室控件，跳转至科室列表页面
		case R.id.saixuan_layout_department:
			bundle = new Bundle();
			intent = new Intent(this, KeShiListActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			break;
		//点击医院控件，跳转至医院列表页面
		case R.id.saixuan_layout_unit:
			// == compares references, so this is true while cityId still holds the empty literal
			// from its initializer or from reset. A hospital can only be chosen after a city.
			if(cityId==""){
				Toast.makeText(this, "请先选择城市", Toast.LENGTH_SHORT).show();
			}else{
			bundle = new Bundle();
			intent = new Intent(this, SaixuanYiyuanActivity.class);
			// Passes the current department and city; dep_id is empty when no department has been
			// picked.
			intent.putExtra("dep_id", depId);
			intent.putExtra("city_id", cityId);
			intent.putExtras(bundle);
			startActivityForResult(intent, 3);
			}
			break;
        //重置按钮，重置上面的选择项
		case R.id.button2:
			// Reset clears the ids and labels but leaves unitName and cityName as they were, and
			// unitId becomes empty rather than its initial null.
			cityView.setText(">");
			cityId = "";
			departmentView.setText(">");
			depId = "";
			depName = "";
			unitView.setText(">");
			unitId = "";
			break;
        //确认按钮，返回筛选结果
		case R.id.button1:
			bundle = new Bundle();
			intent = new Intent(this, DoctorListActivity.class);
			// unitId is null until a hospital is picked or reset runs, so unit_id may be null in
			// the result.
			intent.putExtra("unit_id", unitId);
			intent.putExtra("dep_id", depId);
			intent.putExtra("dep_name", depName);
			intent.putExtra("city_id", cityId);
			intent.putExtras(bundle);
			// "zixun" returns 11, "jiahao" returns 12 and any other type returns 13, which lets
			// the caller tell which filter was confirmed.
			if(searchType.equals("zixun")){
                //咨询
				setResult(11, intent);
			}else if(searchType.equals("jiahao")){
                //加号
				setResult(12, intent);
			}else{
                //其他
				setResult(13, intent);
			}
			finish();
			break;

		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saixuan);
		activity = this;
		prefs = this.getSharedPreferences("filename_saixuan", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		Intent tempIntent = getIntent();
		// The filter type is read once here and used only when confirming.
		searchType=tempIntent.getStringExtra("saixuantype");
		TextView titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("筛选");
		
		TextView cancelText=(TextView)findViewById(R.id.title_left);
		cancelText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 初始化选择框点击的控件
		cityView=(TextView) findViewById(R.id.saixuan_city);
		unitView=(TextView) findViewById(R.id.saixuan_unit);
		resetButton=(Button) findViewById(R.id.button2);
		// 初始化科室点击响应
		departmentView = (TextView) findViewById(R.id.saixuan_dep);
		departmentView.setOnClickListener(this);
		//初始化医院点击响应
		unitView.setOnClickListener(this);
		//初始化搜索按钮
		confirmButton = (Button) findViewById(R.id.button1);
		//搜索按钮点击事件
		confirmButton.setOnClickListener(this);
		//重置按钮点击事件
		resetButton.setOnClickListener(this);
		//初始化城市，点击切换到切换城市界面
		cityLayout = (RelativeLayout) findViewById(R.id.saixuan_layout_city);
		// The three whole-row layouts carry the picker clicks, and their ids are the ones onClick
		// switches on.
		cityLayout.setOnClickListener(this);
		//初始化点击科室，点击切换到科室列表界面
		departmentLayout = (RelativeLayout) findViewById(R.id.saixuan_layout_department);
		//初始化点击医院，点击切换到医院列表界面
		hospitalLayout = (RelativeLayout) findViewById(R.id.saixuan_layout_unit);
		departmentLayout.setOnClickListener(this);
		hospitalLayout.setOnClickListener(this);
	}
}
