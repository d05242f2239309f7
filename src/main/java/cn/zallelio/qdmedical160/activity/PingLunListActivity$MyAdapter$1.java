/*
 * Row action-button listener; it records the row position as selectedIndex for the copy and share
 * actions, then toggles the action popup, showing it below the button shifted 40 pixels up.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

class PingLunListActivity$MyAdapter$1 implements View.OnClickListener {
    final PingLunListActivity$MyAdapter adapter;
	private final int position;
	
	PingLunListActivity$MyAdapter$1(final PingLunListActivity$MyAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		adapter.activity.selectedIndex = position;
		if (adapter.activity.actionPopup.isShowing()) {
			adapter.activity.actionPopup.dismiss();
		} else {
			adapter.activity.actionPopup.showAsDropDown(view, 0, (-40));
		}
	}
}
