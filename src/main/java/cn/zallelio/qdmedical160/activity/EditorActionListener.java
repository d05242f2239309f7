/*
 * Starts a doctor search from the keyboard's search action: a non-empty keyword is stored on the
 * activity, the empty view is cleared and a list refresh sends the request through the paging
 * listener.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.zallelio.qdmedical160.until.Until;

class EditorActionListener implements TextView.OnEditorActionListener {

	EditorActionListener(SearchDoctorListActivity context) {
		activity = context;
	}

	final SearchDoctorListActivity activity;

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String keyword = activity.searchEdit.getText().toString();
			// A blank keyword or any other action returns false, so the system applies its default
			// handling.
			if (!Until.isNullOrEmpty(keyword)) {
				activity.keyword = keyword;
				activity.listView.setEmptyView(null);
				activity.listView.startRefresh();
				return true;
			}

		}
		return false;
	}

}
