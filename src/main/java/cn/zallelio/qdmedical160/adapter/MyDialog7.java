/*
 * Payment-confirmation dialog. The message and the listener are taken in the constructor and
 * applied in onCreate, where the layout's views are found and the two buttons wired.
 */
package cn.zallelio.qdmedical160.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;

/**
 * Payment confirmation on dialog_layout7: shows the caller's message and a pay-password field.
 * Confirm passes the typed text to the callback, then dismisses; cancel only dismisses.
 */
public class MyDialog7 extends Dialog {

	public interface setClick {
		void onComfirmClick2(String text);
	}

    Button confirmButton;
    Button cancelButton;
    TextView messageView;
    EditText passwordEdit;
    /**
     * Public, so it can be replaced after construction; the click handler reads it at click time.
     */
    public setClick listener;
    String message;

    public MyDialog7(Context context, setClick listener, String message) {
		super(context);
		this.listener	=	listener;
		this.message	=	message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout7);
        messageView	=	(TextView)findViewById(R.id.content);
        messageView.setText(message);
        passwordEdit = (EditText)findViewById(R.id.pay_password_edit);
        confirmButton = (Button)findViewById(R.id.rechargeButton);
        confirmButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
			public void onClick(View v) {
				// The text goes to the listener unchecked, so an empty field arrives as an empty
				// string and the caller must check it.
				listener.onComfirmClick2(passwordEdit.getText().toString());
				// The dialog is dismissed only after the callback returns, so the listener runs
				// while the dialog is still showing.
				MyDialog7.this.dismiss();
			}
        });

        cancelButton = (Button)findViewById(R.id.closeButton);
        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
			public void onClick(View v) {
				MyDialog7.this.dismiss();
			}
        });
    }
}
