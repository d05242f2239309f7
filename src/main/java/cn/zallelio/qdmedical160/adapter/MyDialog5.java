/*
 * Asks the user to confirm closing with a fixed prompt in dialog_layout3, relabels its two buttons
 * and reports the choice through the setClick callback. Each button calls its callback and then
 * dismisses the dialog, so the callback runs before the dialog goes away.
 */
package cn.zallelio.qdmedical160.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;

public class MyDialog5 extends Dialog {

	public interface setClick {
		void onConfirm();
		void onCancel();
	}
    
    Button confirmButton;
    Button cancelButton;
    Context context;
    public setClick listener;
    TextView messageView;
    
    
    public MyDialog5(Context context, setClick listener) {
		super(context);
		this.context = context;
		this.listener	=	listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout3);
        messageView	=	(TextView)findViewById(R.id.content);
        messageView.setText("确认关闭？");
        // Confirm is the layout's rechargeButton and cancel is its closeButton, the same ids
        // MyDialog3 uses for the same roles.
        confirmButton = (Button)findViewById(R.id.rechargeButton);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(new android.view.View.OnClickListener() {
            
            @Override
			public void onClick(View v) {
				listener.onConfirm();
				MyDialog5.this.dismiss();
			}
        });
        
        cancelButton = (Button)findViewById(R.id.closeButton);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            
            @Override
			public void onClick(View v) {
				listener.onCancel();
				MyDialog5.this.dismiss();
			}
        });
    }
}
