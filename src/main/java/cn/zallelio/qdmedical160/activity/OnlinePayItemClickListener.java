/*
 * Opens WebSameActivity for a tapped payment row. It copies that row's fields from payItems into a
 * ZhenjianOrderModel and passes the model as an extra, together with the row's pay URL and yuyue
 * id.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zallelio.qdmedical160.models.ZhenjianOrderModel;

class OnlinePayItemClickListener implements AdapterView.OnItemClickListener {
	OnlinePayHandler outerHandler;
	public OnlinePayItemClickListener(OnlinePayHandler outerHandler) {
		this.outerHandler = outerHandler;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes payItems directly, which matches PayAdapter's mapping of each row to
		// the same index.
		ZhenjianOrderModel o = new ZhenjianOrderModel();
		o.setCreate_time(outerHandler.activity.payItems.get(position).getCreate_time());
		o.setHealthy_no(outerHandler.activity.payItems.get(position).getHealthy_no());
		o.setHis_pay_no(outerHandler.activity.payItems.get(position).getHis_pay_no());
		o.setId(outerHandler.activity.payItems.get(position).getId());
		o.setItem_name(outerHandler.activity.payItems.get(position).getItem_name());
		o.setOrder_no(outerHandler.activity.payItems.get(position).getOrder_no());
		o.setPay_amt(outerHandler.activity.payItems.get(position).getPay_amt());
		o.setPay_state(outerHandler.activity.payItems.get(position).getPay_state());
		o.setPay_type(outerHandler.activity.payItems.get(position).getPay_type());
		o.setPhone(outerHandler.activity.payItems.get(position).getPhone());
		o.setSelf_pay_amt(outerHandler.activity.payItems.get(position).getSelf_pay_amt());
		o.setSocial_pay_amt(outerHandler.activity.payItems.get(position).getSocial_pay_amt());
		o.setUnit_id(outerHandler.activity.payItems.get(position).getUnit_id());
		
		Intent intent = new Intent(outerHandler.activity.context, WebSameActivity.class);
		intent.putExtra("url", outerHandler.activity.payItems.get(position).getPay_url());
		intent.putExtra("yuyueId", outerHandler.activity.payItems.get(position)
				.getYuyue_id());
		// putExtra accepts the model only because ZhenjianOrderModel is Serializable or
		// Parcelable.
		intent.putExtra("zhenjianOrderModel", o);
		// Request code 1000 must match the check in HosHomePageOnlinePay.onActivityResult,
		// otherwise a successful return from the payment page will not trigger a reload.
		outerHandler.activity.startActivityForResult(intent, 1000);
	}
}
