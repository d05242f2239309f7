/*
 * Closes the order screen when its back button is tapped.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

class MyJiahaoOrderActivity$4 implements View.OnClickListener {
	final MyJiahaoOrderActivity activity;
	
	MyJiahaoOrderActivity$4(MyJiahaoOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
