/*
 * First tab listener. It sets type to "0" and swaps the image and tab backgrounds, so later
 * body-part clicks pass "0" and the genital area maps to id "7".
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import cn.zallelio.qdmedical160.R;

class JibingActivity$2 implements View.OnClickListener {
	
	final JibingActivity activity;
	
	JibingActivity$2(final JibingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View arg0) {
		
		activity.type = "0";
		activity.tabImage.setImageResource(R.drawable.boy);
		activity.firstTab.setBackgroundResource(R.drawable.tab_left_hover);
		activity.secondTab.setBackgroundResource(R.drawable.tab_right);
	}

}
