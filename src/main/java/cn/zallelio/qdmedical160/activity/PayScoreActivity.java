/*
 * Score-payment screen for a doctor service. onCreate shows the price chosen by the type extra,
 * keeps the doctor item, doctor id and city id from the intent, and wires the submit button. The
 * request result comes back through the handler field, and a positive status there moves on to the
 * purchase success page.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.DoctorItem;

public class PayScoreActivity extends BaseActivity{
	
	EditText passwordInput;
	
	DoctorItem doctorItem;
	
	private Button submitButton;
	
	/**
	 * Self reference that the listener and handler classes use as the Context for toasts, dialogs
	 * and requests.
	 */
	PayScoreActivity activity;
	
	private TextView priceView;
	
	String type = "0";
	
	String doctorId ;
	
	String cityId ;
	
	/**
	 * Created at construction, before onCreate, so it exists by the time any request posts a
	 * reply.
	 */
	Handler handler = new PayScoreActivity$1(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_pay_score);
		activity =this;
		passwordInput = (EditText)this.findViewById(R.id.score_pay_password);
		priceView = (TextView)this.findViewById(R.id.score_pay_pri_text);
		
		doctorItem = (DoctorItem) getIntent().getSerializableExtra("item");
		
		TextView roleNameView = (TextView)this.findViewById(R.id.role_name);
		roleNameView.setText("支付积分");
		
		this.findViewById(R.id.back).setOnClickListener(new PayScoreActivity$3(this));
		this.findViewById(R.id.help).setVisibility(View.VISIBLE);
		
		// Type "3" shows vip_pri, "1" shows ask_pri, and anything else (or no type) shows 0.
		if("3".equals(getIntent().getStringExtra("type"))){
			priceView.setText(getIntent().getStringExtra("vip_pri"));
		}else if("1".equals(getIntent().getStringExtra("type"))){
			priceView.setText(getIntent().getStringExtra("ask_pri"));
		}else{
			priceView.setText("0");
		}
		
		type = getIntent().getStringExtra("type");
		doctorId = getIntent().getStringExtra("doctor_id");
		cityId = getIntent().getStringExtra("city_id");
		
		submitButton = (Button)findViewById(R.id.input_item_btn);
		submitButton.setOnClickListener(new PayScoreActivity$2(this));
	}
}
