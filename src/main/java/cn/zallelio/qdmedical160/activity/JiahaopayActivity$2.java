/*
 * Receives the doctor confirmation reply on the main thread. A what=1 message with JSON text fills
 * doConfirm, memberList and memberNames on the activity, then shows the doctor, unit, department
 * and title. An empty reply opens a dialog whose buttons retry through JiahaopayActivity$2$1 or
 * close the screen through JiahaopayActivity$2$2.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Handler;
import android.os.Message;

import cn.zallelio.qdmedical160.network.DoConfirmReq;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONObject;

class JiahaopayActivity$2 extends Handler {
	
	final JiahaopayActivity activity;
	
	JiahaopayActivity$2(final JiahaopayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		
		switch (msg.what) {
		case 1:
			if (!Until.isNullOrEmpty((String) msg.obj)) {
				this.activity.doConfirm = DoConfirmReq.parseConfirm((String) msg.obj);
				this.activity.memberList = DoConfirmReq.parseMembers((String) msg.obj);
				// memberNames mirrors memberList index for index, so the picker in
				// JiahaopayActivity$3 can map a clicked position back to a member. For example,
				// three members give a three-entry array.
				activity.memberNames = new String[activity.memberList.size()];
				for (int index = 0; index < activity.memberList.size(); index++)
					activity.memberNames[index] = activity.memberList.get(index).getTruename();
				
				// Skipped when there is no member, because selectedMember indexes the list directly.
				if (!this.activity.memberList.isEmpty()) {
					activity.memberText.setText(this.activity.memberList.get(this.activity.selectedMember).getTruename());
					activity.memberId=this.activity.memberList.get(this.activity.selectedMember).getMember_id();
				}

				activity.doctorNameText.setText(this.activity.doConfirm.getDoctor_name());
				activity.unitNameText.setText(this.activity.doConfirm.getUnit_name());
				activity.depNameText.setText(this.activity.doConfirm.getDep_name());
				// The title text comes from the zcid intent extra, not from the reply.
				activity.zcIdText.setText(Until.getDoctorTitle(activity.zcId));
			} else {
				Until.showDialogWithCallbacks(this.activity.activity,"获取医院信息，是否重新获取", "提示", "确定", "取消", new JiahaopayActivity$2$1(this), new JiahaopayActivity$2$2(this));
			}
			break;
		
		case 2:
			try {
				String msgResult = (String) msg.obj;
				if (msgResult != null) {
					JSONObject json = new JSONObject(msgResult);
					final String message = json.getString("msg");
					final int status = json.getInt("status");
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			break;
		
		}
	}

}
