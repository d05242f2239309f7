/*
 * First step of a doctor consultation form. The DoctorZixunModel comes from the saved state when
 * the activity is recreated, and from the intent otherwise. onSaveInstanceState saves it again, so
 * it survives recreation. The 下一步 button checks the title and description, writes them and the
 * already-seen fields into the model, and starts ZixunFlowFourActivity with that model as an
 * extra.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.models.DoctorZixunModel;

/**
 * <p>Description:[咨询流程之病情描述] </p>
 * The first step of a consultation with a doctor: the question, its description and, if the
 * patient has been seen already, the hospital, department and diagnosis. The model goes on to
 * ZixunFlowFourActivity.
 */
public class ZixunFlowOneActivity extends BaseActivity {

	DoctorZixunModel model;
	EditText illEdit;
	EditText contentEdit;
	CheckBox alreadyCheck;
	View alreadyLayout;
	EditText unitEdit;
	EditText depEdit;
	EditText diagnosisEdit;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The saved state takes priority over the intent, so a recreated activity keeps the model
		// it had rather than the one it was started with.
		if (savedInstanceState != null) {
			model = (DoctorZixunModel) savedInstanceState.getSerializable("doctorZixunModel");
		} else {
			model = (DoctorZixunModel) getIntent().getSerializableExtra("doctorZixunModel");
		}
		setContentView(R.layout.activity_zixun_flow_one);
		((TextView) findViewById(R.id.t_h_center)).setText("咨询填写");
		findViewById(R.id.t_h_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		illEdit = (EditText) findViewById(R.id.zixun_ill);
		illEdit.setHint("咨询标题");
		contentEdit = (EditText) findViewById(R.id.zixun_content);
		contentEdit.setHint("病情描述（10到1000字）");
		alreadyLayout = findViewById(R.id.zixun_already_layout);
		// The hospital fields start hidden and are shown only while the box is checked.
		alreadyLayout.setVisibility(View.GONE);
		unitEdit = (EditText) findViewById(R.id.zixun_unit_name);
		unitEdit.setHint("就诊医院");
		depEdit = (EditText) findViewById(R.id.zixun_dep_name);
		depEdit.setHint("就诊科室");
		diagnosisEdit = (EditText) findViewById(R.id.zixun_diagnosis);
		diagnosisEdit.setHint("医院诊断");
		alreadyCheck = (CheckBox) findViewById(R.id.zixun_already);
		alreadyCheck.setText("已在医院就诊");
		alreadyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				alreadyLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
			}
		});

		TextView nextView = (TextView) findViewById(R.id.tv_tag_right_tv);
		nextView.setVisibility(View.VISIBLE);
		nextView.setText("下一步");
		nextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String ill = illEdit.getText().toString().trim();
				String content = contentEdit.getText().toString().trim();
				if (ill.length() == 0) {
					Toast.makeText(mContext, "请填写咨询标题", Toast.LENGTH_SHORT).show();
				} else if (content.length() < 10 || content.length() > 1000) {
					Toast.makeText(mContext, "病情描述须在10到1000个字之间", Toast.LENGTH_SHORT).show();
				} else {
					model.setIll(ill);
					model.setContent(content);
					model.setAlready(alreadyCheck.isChecked());
					// The hospital, department and diagnosis are copied only when the box is
					// checked, and they are not checked for being empty.
					if (alreadyCheck.isChecked()) {
						model.setUnit_name(unitEdit.getText().toString().trim());
						model.setDep_name(depEdit.getText().toString().trim());
						model.setDiagnosis(diagnosisEdit.getText().toString().trim());
					}
					Intent intent = new Intent(mContext, ZixunFlowFourActivity.class);
					// The model is serialized into the intent, so the next step works on its own
					// copy.
					intent.putExtra("doctorZixunModel", model);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored before calling super, under the same key that onCreate reads back.
		outState.putSerializable("doctorZixunModel", model);
		super.onSaveInstanceState(outState);
	}
}
