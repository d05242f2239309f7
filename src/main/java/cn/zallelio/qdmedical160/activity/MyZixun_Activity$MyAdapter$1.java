/*
 * Handles taps on a row's comment label by opening the comment screen for that row's consultation.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.view.View;

import cn.zallelio.qdmedical160.data.MyZixun;

class MyZixun_Activity$MyAdapter$1 implements View.OnClickListener {
	final MyZixun_Activity$MyAdapter adapter;
	private final MyZixun zixun;
	
	MyZixun_Activity$MyAdapter$1(MyZixun_Activity$MyAdapter adapter, MyZixun zixun) {
		this.adapter = adapter;
		this.zixun = zixun;
	}
	
	@Override
	public void onClick(View v) {
		// Each row gets its own listener holding that row's consultation, so a tap opens the
		// matching item.
		Intent intent = new Intent(adapter.activity.activity, CommentActivityTwo.class);
		intent.putExtra("myZixunItem", zixun);
		adapter.activity.activity.startActivity(intent);
	}
	

}
