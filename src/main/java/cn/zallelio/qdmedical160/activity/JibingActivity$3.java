/*
 * Second tab listener. It sets type to "1" and shows the other image and highlighted tab, so the
 * genital area then maps to id "8" instead of "7".
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import cn.zallelio.qdmedical160.R;

class JibingActivity$3 implements View.OnClickListener {
	
	final JibingActivity activity;
	
	JibingActivity$3(final JibingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View arg0) {
		
		activity.type = "1";
		activity.tabImage.setImageResource(R.drawable.girl);
		activity.firstTab.setBackgroundResource(R.drawable.tab_right);
		activity.secondTab.setBackgroundResource(R.drawable.tab_left_hover);
	}

}
