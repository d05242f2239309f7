/*
 * Back-view handler for the success page; it selects the first tab of the main tab screen before
 * starting it, so the user lands on that tab.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.view.View;

class PayMyDocSucessActivity$2 implements View.OnClickListener {
	final PayMyDocSucessActivity activity;
	
	PayMyDocSucessActivity$2(final PayMyDocSucessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v){
		Intent intent = new Intent(activity, TabMainActivity.class);
		TabMainActivity.setCurrentTab(0);
		activity.startActivity(intent);
	}
}
