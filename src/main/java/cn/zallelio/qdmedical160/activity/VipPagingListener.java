/*
 * Refresh and load-more callbacks for the VIP list type; each sends the current filters, keyword
 * and page to requestVipDoctorList, and the reply arrives on handler2, where what 1 replaces the
 * list and what 2 appends to it.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.listview.NyListView;
import cn.zallelio.qdmedical160.network.ZixunDocListReq;

class VipPagingListener implements NyListView.NyListViewListener 
    {
	    VipPagingListener(SearchDoctorListActivity context){
	    	this.activity = context;
	    }
	    final SearchDoctorListActivity activity;
		@Override
		public void onRefresh()
		{
			// A refresh always restarts from page 1.
			activity.page = 1;
			ZixunDocListReq.requestVipDoctorList(activity.activity, 1, activity.unitId, activity.depId,
					activity.cityId3, activity.category, activity.keyword, String.valueOf(activity.page), false,
					activity.handler2);
		}

		@Override
		public void onLoadMore()
		{
			// The page advances before the request; SearchResultHandler steps it back on failure,
			// so page 2 returns to 1.
			activity.page++;
			ZixunDocListReq.requestVipDoctorList(activity.activity, 2, activity.unitId, activity.depId,
					activity.cityId3, activity.category, activity.keyword, String.valueOf(activity.page), false,
					activity.handler2);
		}

	};
