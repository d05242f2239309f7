/*
 * Shows the private-doctor purchase success page and sends the user onward. onCreate fills the
 * title and message texts, reads the doctor item and the id and name extras from the launching
 * intent into fields, and hands them to the start-chat handler. The on-screen back view and the
 * hardware back key both open the main screen on its first tab.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.DoctorItem;

/**
 * 私人医生购买成功页面
 *
 */
public class PayMyDocSucessActivity extends BaseActivity{
    
    TextView backView;
	
	TextView roleView;

    // 医生ID
    String doctorId = "";
    // 医生姓名
    String docName = "";

    private Button startButton;

    TextView titleView;
    TextView messageView;
    TextView tipView;

    /**
     * Set only when the intent carries an item extra; the start-chat handler checks it for null to
     * choose which extras to send.
     */
    public DoctorItem doctorItem;

    String doctorName;

    
    @Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_pay_my_doc_sucess);
		// 基础模板类成员赋值
		roleView = (TextView)this.findViewById(R.id.role_name);
		roleView.setText("私人医生");

		backView = (TextView)this.findViewById(R.id.back);
		backView.setOnClickListener(new PayMyDocSucessActivity$2(this));

		titleView = (TextView)this.findViewById(R.id.sucess_title_text);
		messageView = (TextView)this.findViewById(R.id.sucess_message_text);
		tipView = (TextView)this.findViewById(R.id.sucess_tip_text);
		titleView.setText("购买成功");
		messageView.setText("您可以开始和医生进行对话了！");
		tipView.setText("");
		
		if(getIntent().hasExtra("item")){
			doctorItem = (DoctorItem)getIntent().getSerializableExtra("item");
		}

        // These become null when the extras are absent; the start-chat handler reads them only
        // when no item was passed.
        doctorId = getIntent().getStringExtra("doctor_id");
        docName = getIntent().getStringExtra("doc_name");

        startButton = (Button) findViewById(R.id.sucess_skip_btn);
        startButton.setText("开始会话");
        //判断开始会话按话，若为空则加载新数据，否则加载已有数据

		doctorName = getIntent().getStringExtra("doctor_name");
        startButton.setOnClickListener(new PayMyDocSucessActivity$1(this));
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press, not auto-repeats, opens the main tab screen; super still runs
        // afterwards, so the default back handling follows as well.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent(PayMyDocSucessActivity.this, TabMainActivity.class);
            TabMainActivity.setCurrentTab(0);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
