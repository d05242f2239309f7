/*
 * Opens the detail screen for a tapped order, passing the item under request code 2000. A
 * RESULT_OK return with that code makes the activity refresh.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MyJiahaoOrderActivity$2 implements AdapterView.OnItemClickListener {
	final MyJiahaoOrderActivity activity;
	
	MyJiahaoOrderActivity$2(MyJiahaoOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1,
			int position, long arg3) {
		// the first row is the list header
		if (position != 0) {
			Intent intent = new Intent(activity.activity, JiahaoOrderdetailActivity.class);
			// Position 0 is the header, so position 3 maps to orders index 2.
			intent.putExtra("item", activity.orders.get(position-1));
			activity.startActivityForResult(intent,2000);
		}
	}
}
