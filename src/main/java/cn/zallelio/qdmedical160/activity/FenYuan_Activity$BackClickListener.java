/*
 * Closes the owning FenYuan_Activity when its back view is clicked, finishing the screen without
 * setting any result.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

class FenYuan_Activity$BackClickListener implements View.OnClickListener {
	
final FenYuan_Activity activity;

FenYuan_Activity$BackClickListener(FenYuan_Activity fenyuan_activity) {
	
	activity = fenyuan_activity;
}

@Override
public void onClick(View v) {

	activity.finish();

}
}
