/*
 * Click listener that the adapter sets on the recharge label of rows whose surplus is "已过期".
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

class MyselfDocListActivity$MyAdapter$2 implements View.OnClickListener {
	final MyselfDocListActivity$MyAdapter outer;

	MyselfDocListActivity$MyAdapter$2(MyselfDocListActivity$MyAdapter adapter) {
		super();
		outer = adapter;
	}

	@Override
	public void onClick(View view) {
	}
}
