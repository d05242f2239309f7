/*
 * Refresh and load-more callbacks for the Jiahao list type; each sends the activity's current
 * filters, keyword and page, and the reply arrives on handler2, where what 1 replaces the list and
 * what 2 appends to it.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.listview.NyListView;
import cn.zallelio.qdmedical160.network.JiahaoDocListReq;

class JiahaoPagingListener implements NyListView.NyListViewListener 
    {
	    JiahaoPagingListener(SearchDoctorListActivity context){
	    	this.activity = context;
	    }
	    final SearchDoctorListActivity activity;
		@Override
		public void onRefresh()
		{
			// A refresh always restarts from page 1.
			activity.page = 1;
			JiahaoDocListReq.requestDocList(activity.activity, 1, activity.unitId, activity.depId,
					activity.cityId3, activity.category, activity.keyword, String.valueOf(activity.page), false,
					activity.handler2);
		}

		@Override
		public void onLoadMore()
		{
			// The page advances before the request; SearchResultHandler steps it back if the next
			// page fails, so page 3 returns to 2.
			activity.page++;
			JiahaoDocListReq.requestDocList(activity.activity, 2, activity.unitId, activity.depId,
					activity.cityId3, activity.category, activity.keyword, String.valueOf(activity.page), false,
					activity.handler2);
		}

	};
