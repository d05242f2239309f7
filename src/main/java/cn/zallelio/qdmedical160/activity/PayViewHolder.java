/*
 * Holds one row's five TextViews, filled by ButterKnife from the row root at construction, so
 * PayAdapter can reuse them without repeated lookups.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

class PayViewHolder {
	final PayAdapter outerAdapter;
	TextView feeView;
	TextView docNameView;
	TextView timeView;
	TextView patientNameView;
	TextView descView;
	
	public PayViewHolder(PayAdapter outerAdapter, View root) {
		this.outerAdapter = outerAdapter;
		ButterKnife.inject(this, root);
	}
}
