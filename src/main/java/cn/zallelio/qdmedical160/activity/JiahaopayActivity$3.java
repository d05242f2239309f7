/*
 * When the member row is tapped, opens a list dialog of memberNames. Item clicks go to
 * JiahaopayActivity$3$1 and the cancel button to JiahaopayActivity$3$2.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.AlertDialog;
import android.view.View;

class JiahaopayActivity$3 implements View.OnClickListener {
	
	final JiahaopayActivity activity;
	
	JiahaopayActivity$3(final JiahaopayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View arg0) {

		new AlertDialog.Builder(this.activity.activity).setTitle("选择家庭成员").setItems(this.activity.memberNames, new JiahaopayActivity$3$1(this)).setNegativeButton("取消", new JiahaopayActivity$3$2(this)).show();
	}

}
