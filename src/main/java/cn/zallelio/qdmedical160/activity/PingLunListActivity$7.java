/*
 * Pull-to-refresh and load-more listener for the comment list. Refresh resets the page to 1 and
 * requests with code 1; load-more advances the page and requests with code 2, which the handler
 * uses to replace or append. The news or illness request is chosen by whether the intent has a
 * new_id extra, matching how targetId was set.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.listview.NyListView;
import cn.zallelio.qdmedical160.network.GetPinglunReq;
import cn.zallelio.qdmedical160.until.Config;

class PingLunListActivity$7 implements NyListView.NyListViewListener
{
	final PingLunListActivity activity;
	
	PingLunListActivity$7(final PingLunListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh()
	{
		activity.pageIndex = 1;
		if (activity.getIntent().hasExtra("new_id"))
		{
			GetPinglunReq.requestNewsComments(activity.activity, 1, activity.targetId, 
				String.valueOf(activity.pageIndex), Config.pageSize, false, false, activity.handler);
		}else
		{
			GetPinglunReq.requestIllComments(activity.activity, 1, activity.targetId,
				String.valueOf(activity.pageIndex), Config.pageSize, false, false, activity.handler);
		}
	}
	
	@Override
	public final void onLoadMore()
	{
		// pageIndex is incremented before the request, so after a refresh the first load-more asks
		// for page 2.
		activity.pageIndex = 1 + activity.pageIndex;
		if (activity.getIntent().hasExtra("new_id"))
		{
			GetPinglunReq.requestNewsComments(activity.activity, 2, activity.targetId,
				String.valueOf(activity.pageIndex), Config.pageSize, false, false, activity.handler);
		}else
		{
			GetPinglunReq.requestIllComments(activity.activity, 2, activity.targetId,
				String.valueOf(activity.pageIndex), Config.pageSize, false, false, activity.handler);
		}
	}
}
