/*
 * Single-field edit screen. The title is taken from the "name" extra, and the "type" extra sets
 * the keyboard and length limit. Confirming returns the entered text and the type to the caller
 * with RESULT_OK, while cancelling finishes with no result set.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.until.Until;

/**
 * 编辑用户个人资料页面控制器
 */
public class UserEditSomeActivity extends BaseActivity implements View.OnClickListener{
	
	TextView titleView;
	TextView cancelView;
	TextView confirmView;
	EditText inputView;
	String hint = "";
	String value = "";
	UserEditSomeActivity activity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_edit_w);
		
		Intent intent = getIntent();
		hint = intent.getStringExtra("name");
		activity = this;
		
		titleView = (TextView)findViewById(R.id.btnTop);
		findViewById(R.id.rightBtn).setVisibility(View.GONE);
		findViewById(R.id.leftBtn).setVisibility(View.GONE);
		titleView.setText(hint);
		cancelView = (TextView)findViewById(R.id.btnTop1);
		cancelView.setText("取消");
		cancelView.setOnClickListener(this);
		confirmView = (TextView)findViewById(R.id.btnTop2);
		confirmView.setText("确定");
		confirmView.setOnClickListener(this);
		confirmView.setVisibility(View.VISIBLE);
		
		inputView = (EditText)findViewById(R.id.edit);
		// 判断输入类型
		if(getIntent().hasExtra("type")){
			// The type class is set only when a "type" extra exists. With no type, the EditText
			// keeps its layout defaults and has no length filter.
			inputView.setInputType(InputType.TYPE_CLASS_TEXT);
			//输入类型为电话号码，进行输入限制
			if(getIntent().getStringExtra("type").equals("phone")){
				inputView.setInputType(InputType.TYPE_CLASS_PHONE);
				// The "phone" type allows at most 11 characters; any other type allows 50.
				inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			}else{
				inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTop1:
			finish();
			break;
		case R.id.btnTop2:
			value = inputView.getText().toString();

			// An empty entry shows a toast built from the field name, and the screen stays open.
			if(Until.isNullOrEmpty(value)){
				Toast.makeText(activity, "请输入" + hint, Toast.LENGTH_LONG).show();
				return;
			}
			// The intent only carries the result back through setResult. The caller receives
			// "type" unchanged, so it can tell which field the value belongs to.
			Intent intent = new Intent(activity, MyEditActivity.class);
			intent.putExtra("type", getIntent().getStringExtra("type"));
			intent.putExtra("value", value);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
		
	}
}
