/*
 * Asks for confirmation in dialog_layout3 and reports the choice through the setClick callback
 * given to the constructor. Each button calls its callback first and then dismisses, so the
 * callback runs while the dialog is still showing.
 */
package cn.zallelio.qdmedical160.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.zallelio.qdmedical160.R;

public class MyDialog3 extends Dialog {

	public interface setClick {
		void onConfirm();
		void onCancel();
	}
    
    Button confirmButton;
    Button cancelButton;
    Context context;
    /**
     * Public and read at click time, so it may be replaced after construction but must be non-null
     * when a button is pressed.
     */
    public setClick listener;
    
	
    public MyDialog3(Context context, setClick listener) {
		super(context);
		this.context = context;
		this.listener	=	listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout3);
        confirmButton = (Button)findViewById(R.id.rechargeButton);
        confirmButton.setOnClickListener(new android.view.View.OnClickListener() {
            
            @Override
			public void onClick(View v) {
				listener.onConfirm();
				MyDialog3.this.dismiss();
			}
        });
        
        cancelButton = (Button)findViewById(R.id.closeButton);
        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            
            @Override
			public void onClick(View v) {
				listener.onCancel();
				MyDialog3.this.dismiss();
			}
        });
    }
}
