/*
 * Sets up the add-number confirmation screen. It sets the title, makes the back bar finish the
 * activity, and binds the order number, department, doctor, patient, level, unit and amount text
 * views plus the confirm button from activity_jiahao_queren.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;

public class JiahaoQurenActivity extends BaseActivity implements View.OnClickListener{

	TextView orderNoView;
	TextView departmentView;
	TextView doctorView;
	TextView patientNameView;
	TextView levelView;
	TextView unitView;
	TextView amountView;	
	Button confirmButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiahao_queren);

		TextView titleView = (TextView) findViewById(R.id.common_title_label);
		titleView.setText("加号确认");
		findViewById(R.id.common_title_leftbar).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		orderNoView = (TextView)findViewById(R.id.jiahao_queren_order_no);
		departmentView = (TextView)findViewById(R.id.jiahao_queren_department_text);
		doctorView = (TextView)findViewById(R.id.jiahao_queren_doctor_text);
		// The patient, level and unit fields are looked up under doctor_* view ids, so
		// activity_jiahao_queren must define those ids or findViewById returns null.
		patientNameView = (TextView)findViewById(R.id.doctor_name_doctor_text);
		levelView = (TextView)findViewById(R.id.doctor_level_text);
		unitView = (TextView)findViewById(R.id.doctor_name_text);
		amountView = (TextView)findViewById(R.id.jiahao_queren_amount); 
		
		confirmButton = (Button) findViewById(R.id.activity_jiahao_queren_confirm_button);	
		confirmButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});		
	}

	@Override
	public void onClick(View v) {
	
		
	}
	

}
