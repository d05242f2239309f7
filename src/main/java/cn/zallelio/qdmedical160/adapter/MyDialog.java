/*
 * Shows a two-button dialog that either opens JiFenChongZhiActivity, passing along the money
 * amount and User given to the constructor, or just closes. Both buttons dismiss the dialog after
 * they act.
 */
package cn.zallelio.qdmedical160.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.activity.JiFenChongZhiActivity;
import cn.zallelio.qdmedical160.data.User;

public class MyDialog extends Dialog {
    
    Button rechargeButton;
    Button closeButton;
    Context context;
    int money;
    User user;
	
    public MyDialog(Context context, int money, User user) {
		super(context);
		this.context = context;
		this.money	=	money;
		this.user	=	user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout);
        // The recharge action is bound to the view with id cancelButton in dialog_layout, so the
        // layout's ids, not the field names, decide which button does what.
        rechargeButton = (Button)findViewById(R.id.cancelButton);
        closeButton = (Button)findViewById(R.id.closeButton);
        rechargeButton.setOnClickListener(new android.view.View.OnClickListener() {
            
            @Override
			public void onClick(View v) {
				Intent intent = new Intent(context, JiFenChongZhiActivity.class);
				// The amount and User travel as the "money" and "user" extras, and the dialog is
				// dismissed only after startActivity returns.
				intent.putExtra("money", money);
				intent.putExtra("user", user);
				context.startActivity(intent);
				MyDialog.this.dismiss();
			}
        });     
        
        closeButton.setOnClickListener(new android.view.View.OnClickListener() {
            
            @Override
			public void onClick(View v) {
				MyDialog.this.dismiss();
			}
        });
    }
}
