/*
 * Click handler for the start-chat button on the purchase success page; it opens the chat screen
 * for the doctor, using the serialized doctor item when one arrived and the plain id and name
 * extras otherwise.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.view.View;

import cn.zallelio.qdmedical160.chat.ChatCompositeActivity;

class PayMyDocSucessActivity$1 implements View.OnClickListener {
	final PayMyDocSucessActivity activity;
	
	PayMyDocSucessActivity$1(final PayMyDocSucessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v){
		if(activity.doctorItem!=null){
			// A fixed time string is written into the item first, so the chat screen receives the
			// item carrying that value.
			activity.doctorItem.setTime("29天23小时");
			Intent goChatIntent = new Intent(activity.mContext, ChatCompositeActivity.class);
			goChatIntent.putExtra("doctor_id", activity.doctorItem.getUser_id());
			goChatIntent.putExtra("doc_name", activity.doctorItem.getDoctor_name());
			goChatIntent.putExtra("doc_head", activity.doctorItem.getImage());
			goChatIntent.putExtra("doc_item", activity.doctorItem);
			activity.startActivity(goChatIntent);
		}else{
			Intent goChatIntent = new Intent(activity.mContext, ChatCompositeActivity.class);
			goChatIntent.putExtra("doctor_id", activity.doctorId);
			goChatIntent.putExtra("doc_name", activity.docName);
			// Without an item no doc_item extra is sent, and doctorId or docName can be null if
			// the launching intent lacked them.
			goChatIntent.putExtra("doc_head", "");
			activity.startActivity(goChatIntent);
		}
	}
}
