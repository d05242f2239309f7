package cn.zallelio.qdmedical160.activity;

import android.view.View;

/**
 * Cancel button: closes the search screen without sending a request.
 */
class SearchCancelListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		activity.finish();
	}

	SearchCancelListener(SearchDoctorListActivity context) {
		activity = context;
	}

	final SearchDoctorListActivity activity;
}
