/*
 * Opens HealthManagerListActivity from a row's health-management entry, passing the stored f_id
 * preference and that row's doctor id.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.view.View;

import cn.zallelio.qdmedical160.activity.healthmanager.HealthManagerListActivity;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

class MyselfDocListActivity$MyAdapter$3 implements View.OnClickListener {
	final MyselfDocListActivity$MyAdapter outer;
	private final String docId;

	MyselfDocListActivity$MyAdapter$3(MyselfDocListActivity$MyAdapter adapter, String s) {
		super();
		outer = adapter;
		docId = s;
	}

	@Override
	public void onClick(View view) {
		PreferencesHelper pre = new PreferencesHelper(outer.activity.activity);
		Intent intent = new Intent(outer.activity.activity, HealthManagerListActivity.class);
		// An f_id that was never stored is sent as an empty string.
		intent.putExtra("f_id", pre.getString("f_id", ""));
		intent.putExtra("doctorId", docId);
		outer.activity.startActivity(intent);
	}
}
