/*
 * List adapter for clinic-payment orders. Each row shows the item name, the amount with a yuan
 * sign, a state text derived from pay_state, and the creation time.
 */
package cn.zallelio.qdmedical160.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.activity.ViewHolder;
import cn.zallelio.qdmedical160.models.ZhenjianOrderModel;

import java.util.List;

/**
 * Adapter for the clinic payment (诊间支付) orders: item, amount, state and time per row.
 */
public class ZhenjianOrderAdapter extends BaseAdapter {

		private List<ZhenjianOrderModel> items = null;
		private Context ctx = null;

		public ZhenjianOrderAdapter(Context ctx, List<ZhenjianOrderModel> items) {
			this.items = items;
			this.ctx	=	ctx;
		}

		/**
		 * Replaces the list reference only; callers follow with notifyDataSetChanged to redraw.
		 */
		public final void setItems(List<ZhenjianOrderModel> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ZhenjianOrderModel item = items.get(position);
			if(convertView==null){
				// Inflating against parent without attaching keeps the row's layout params from
				// the XML.
				convertView = LayoutInflater.from(ctx).inflate(R.layout.item_zhenjian_order, parent, false);
			}
			TextView name = ViewHolder.getView(convertView, R.id.item_name);
			TextView amount = ViewHolder.getView(convertView, R.id.pay_amt);
			TextView state = ViewHolder.getView(convertView, R.id.pay_state);
			TextView time = ViewHolder.getView(convertView, R.id.create_time);
			name.setText(item.getItem_name());
			// The amount is shown as stored with only a prefix added: a pay_amt of 12.50 reads
			// ￥12.50.
			amount.setText("￥" + item.getPay_amt());
			// pay_state as on the order page: 0 or empty 未支付, 1 已支付, -1 已过期, 3 已退费
			String payState = item.getPay_state();
			// The null check comes first so that equals is never called on null.
			if (payState == null || payState.equals("") || payState.equals("0")) {
				state.setText("未支付");
			} else if (payState.equals("1")) {
				state.setText("已支付");
			} else if (payState.equals("-1")) {
				state.setText("已过期");
			} else if (payState.equals("3")) {
				state.setText("已退费");
			} else {
				// Any value not listed above, for example "2", falls through to 其他.
				state.setText("其他");
			}
			time.setText(item.getCreate_time());
			return convertView;
		}
}
