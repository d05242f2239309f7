/*
 * Collects the patient's past medical history for the consultation form. On next, it trims the
 * text, rejects it if longer than 1000 characters, stores it in the DoctorZixunModel and passes
 * the model on to ZixunFlowFiveActivity. The model comes from saved state when present, otherwise
 * from the intent.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.models.DoctorZixunModel;

/**
 * <p>Description:[咨询流程之完善信息] </p>
 */
public class ZixunFlowFourActivity extends BaseActivity {
	
	DoctorZixunModel model;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Prefers saved state so that the model put in onSaveInstanceState survives recreation.
		if (savedInstanceState!=null)
		{
			model=(DoctorZixunModel) savedInstanceState.getSerializable("doctorZixunModel");
		}else
		{
			Intent intent = getIntent();
			model = (DoctorZixunModel) intent.getSerializableExtra("doctorZixunModel");
		}
		setContentView(R.layout.zixun_flow_four_activity);
		((TextView)findViewById(R.id.t_h_center)).setText("咨询填写");
		TextView backButton=(TextView)findViewById(R.id.t_h_left);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		final EditText text=(EditText) findViewById(R.id.editText1);
		
		TextView nextView = (TextView) findViewById(R.id.tv_tag_right_tv);
		nextView.setVisibility(View.VISIBLE);
		nextView.setText("下一步");
		nextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String illness = text.getText().toString().trim();
				// The limit is checked after trimming, so 1001 characters show a toast and stay on
				// this screen, while 1000 proceed.
				if (illness.length()>1000)
				{
					Toast.makeText(mContext, "过往病史不能超过1000个字", Toast.LENGTH_SHORT).show();
				}else
				{
					Intent intent=new Intent(mContext,ZixunFlowFiveActivity.class);
					
					// The history is set before the model is put in the intent, so the next screen
					// submits it as illness.
					model.setIllness(illness);
					
					intent.putExtra("doctorZixunModel", model);
					
					startActivity(intent);
				}
			}
		});
	}
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the model under the same key that onCreate reads back.
		outState.putSerializable("doctorZixunModel", model);
		super.onSaveInstanceState(outState);
	}
}
