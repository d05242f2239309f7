/*
 * Fills a list of consumption rows from UserYuYueItem records, showing order id, type, amount and
 * date. Rows are recycled: a layout is inflated only when convertView is null, and the four text
 * views are then fetched through ViewHolder.getView and rewritten on every call. A recycled row
 * therefore never shows values left over from another position.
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
import cn.zallelio.qdmedical160.data.UserYuYueItem;

import java.math.BigDecimal;
import java.util.List;

public class ConsumptionAdapter extends BaseAdapter{
	
		/**
		 * Replaced by setItems; getCount and getView read whichever list is current.
		 */
		private List<UserYuYueItem> items = null;
		private Context ctx = null;
		
		public ConsumptionAdapter(Context ctx, List<UserYuYueItem> items) {
			this.items = items;
			this.ctx	=	ctx;
		}
		
		public final void setItems(List<UserYuYueItem> items) {
			this.items = items;
		}
		
		//返回长度
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		//获取每个item的属性值
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final UserYuYueItem item = items.get(position);
			// Passing parent with false applies the parent's layout params without attaching the
			// row, because the list attaches it itself.
			if(convertView==null){
				//加载布局
				convertView = LayoutInflater.from(ctx).inflate(R.layout.list_adapter_consumption_item, parent, false);
			}
			
			TextView orderNo = ViewHolder.getView(convertView, R.id.orderNo);
			TextView type = ViewHolder.getView(convertView, R.id.type);
			TextView money = ViewHolder.getView(convertView, R.id.money);
			TextView date = ViewHolder.getView(convertView, R.id.consume_date);
			
			orderNo.setText(item.getOrder_id());
			type.setText(item.getType());
			// The money string is parsed as an int of cents and shown in yuan with two decimals, so
			// "1550" shows as "15.50元". A null or non-numeric value throws
			// NumberFormatException.
			money.setText(BigDecimal.valueOf(Integer.valueOf(item.getMoney()), 2).toPlainString()+"元");
			date.setText(item.getDate());
			
			return convertView;
		}
	
	
}
