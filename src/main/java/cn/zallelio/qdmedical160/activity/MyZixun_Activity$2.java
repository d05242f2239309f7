/*
 * Opens the chat screen for a tapped consultation, passing the item under request code 1000. A
 * RESULT_OK return then refreshes the list.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zallelio.qdmedical160.chat.AskChatCompositeActivity;
import cn.zallelio.qdmedical160.data.MyZixun;

class MyZixun_Activity$2 implements AdapterView.OnItemClickListener {
	final MyZixun_Activity activity;

	MyZixun_Activity$2(MyZixun_Activity myzixunactivity) {
		activity = myzixunactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// the first row is the list header
		if (position != 0) {
			// Position 0 is the header, so position 3 maps to items index 2.
			MyZixun item = this.activity.items.get(position - 1);
			Intent intent = new Intent(activity, AskChatCompositeActivity.class);
			intent.putExtra("myZixunItem", item);
			activity.startActivityForResult(intent, 1000);
		}
	}
}
