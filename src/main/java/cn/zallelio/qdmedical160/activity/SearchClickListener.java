/*
 * Runs a search from the search button: a non-empty keyword is stored on the activity, the list
 * refreshes, and the soft keyboard is then hidden from the search box's window.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.zallelio.qdmedical160.until.Until;

class SearchClickListener implements View.OnClickListener {

	SearchClickListener(SearchDoctorListActivity context) {
		activity = context;
	}

	final SearchDoctorListActivity activity;

	@Override
	public void onClick(View v) {
		String keyword = activity.searchEdit.getText().toString();
		if (!Until.isNullOrEmpty(keyword)) {
			activity.keyword = keyword;
			// Clearing the empty view stops the "no doctors" tip from showing while the new query
			// loads; SearchResultHandler sets it again if nothing comes back.
			activity.listView.setEmptyView(null);
			activity.listView.startRefresh();

			InputMethodManager imm = (InputMethodManager) activity.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
		}
	}

}
