/*
 * Shows a message from the caller in dialog_layout3, with confirm and cancel buttons that forward
 * to the setClick callback. Unlike MyDialog3, neither button dismisses the dialog, so the callback
 * must close it or the dialog stays open.
 */
package cn.zallelio.qdmedical160.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;

public class MyDialog3_NewMessageShow extends Dialog {

	public interface setClick {
		void onConfirm();
		void onCancel();
	}
    
    Button confirmButton;
    Button cancelButton;
    TextView messageView;
    Context context;
    /**
     * Read on each click, so it must be non-null before either button is pressed.
     */
    public setClick listener;
    String message;
    
	
    public MyDialog3_NewMessageShow(Context context, setClick listener,String message) {
		super(context);
		this.context = context;
		this.listener	=	listener;
		this.message	=	message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout3);
        // Views can only be looked up after setContentView; the message and both button labels are
        // written here, replacing whatever the layout defines.
        messageView	=	(TextView)findViewById(R.id.content);
        confirmButton = (Button)findViewById(R.id.rechargeButton);
        cancelButton = (Button)findViewById(R.id.closeButton);
        messageView.setText(message);
        confirmButton.setText("确定");
        cancelButton.setText("取消");
        
        confirmButton.setOnClickListener(new android.view.View.OnClickListener() {
            
            @Override
			public void onClick(View v) {
				listener.onConfirm();
			}
        });
        
        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            
            @Override
			public void onClick(View v) {
				listener.onCancel();
			}
        });
    }
}
