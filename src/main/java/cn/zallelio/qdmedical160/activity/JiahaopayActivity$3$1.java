/*
 * Handles a tap on a name in the member picker. The position indexes memberList directly because
 * memberNames was built in the same order, and the chosen memberId is what the submit request
 * sends.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.DialogInterface;

class JiahaopayActivity$3$1 implements DialogInterface.OnClickListener {
	
	final JiahaopayActivity$3 handler;
	
	JiahaopayActivity$3$1(final JiahaopayActivity$3 handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(final DialogInterface arg0, final int arg1) {

		this.handler.activity.selectedMember = arg1;
		this.handler.activity.memberText.setText(this.handler.activity.memberList.get(arg1).getTruename());
		this.handler.activity.memberId = this.handler.activity.memberList.get(arg1).getMember_id();
	}
}
