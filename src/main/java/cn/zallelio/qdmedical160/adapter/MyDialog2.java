/*
 * Shows dialog_layout2 with a single button that closes the dialog.
 */
package cn.zallelio.qdmedical160.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.zallelio.qdmedical160.R;

public class MyDialog2 extends Dialog {
    
    Button cancelButton;
    Context context;
    
	
    public MyDialog2(Context context) {
		super(context);
		this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout2);
        cancelButton = (Button)findViewById(R.id.cancelButton);
        
        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            
            @Override
			public void onClick(View v) {
				// cancel() rather than dismiss() also fires any OnCancelListener the caller has
				// set before the dialog closes.
				MyDialog2.this.cancel();
			}
        });
    }
}
