/*
 * ID-type dialog callback: idTypeNames and idTypeValues are parallel arrays, so row i shows a name
 * but keeps the value at the same position, and both need equal length.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.DialogInterface;

class MemAddActivity$7 implements android.content.DialogInterface.OnClickListener {
	final MemAddActivity activity;
	
	public void onClick(DialogInterface dialoginterface, int i) {
		//User选择的确定后的响应事件  
		activity.idTypeValue = activity.idTypeValues[i];
		activity.idTypeText.setText(activity.idTypeNames[i]);
		dialoginterface.dismiss();
	}
	MemAddActivity$7(MemAddActivity memaddactivity)
	{
		activity = memaddactivity;
	}
}
