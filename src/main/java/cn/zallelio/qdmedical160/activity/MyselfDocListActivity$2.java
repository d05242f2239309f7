/*
 * Receives Config.ACTION_DOCTOR_UPDATE broadcasts and records the doc_id extra in
 * Config.updatedDoctorIds, which the adapter uses to show a marker on that doctor's row.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.zallelio.qdmedical160.until.Config;

class MyselfDocListActivity$2 extends BroadcastReceiver {
	final MyselfDocListActivity outer;

	MyselfDocListActivity$2(MyselfDocListActivity activity) {
		super();
		outer = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Config.ACTION_DOCTOR_UPDATE)) {
			if (intent.hasExtra("doc_id")) {
				outer.selectedDocId = intent.getStringExtra("doc_id");
				// The map is keyed by id, so repeated updates for one doctor keep a single entry.
				Config.updatedDoctorIds.put(outer.selectedDocId, outer.selectedDocId);
				outer.adapter.notifyDataSetChanged();
			}
		}
	};
}
