/*
 * WeChat moments share option; it matches the plain WeChat share except that it adds type 1 to the
 * intent, the only difference ShareWXActivity receives between the two.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.view.View;

class PingLunListActivity$6 implements View.OnClickListener
{
	final PingLunListActivity activity;
	
	PingLunListActivity$6(final PingLunListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		final Intent intent;
		activity.sharePopup.dismiss();
		intent = new Intent(activity.activity, ShareWXActivity.class);
		intent.putExtra("type", "1");
		intent.putExtra("content", activity.comments.get(activity.selectedIndex).getContent());
		activity.startActivity(intent);
	}
}
