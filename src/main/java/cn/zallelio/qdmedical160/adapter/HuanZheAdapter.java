/*
 * Turns UserYuYueItem orders into rows that show order, state, doctor, hospital, patient, visit
 * time and price, plus a payment countdown and one action button whose label and target depend on
 * the order state. Tapping the button hands the whole item to the payment or comment activity.
 * Doctor photos load through AsynImageLoader: each image view is tagged with its position, and
 * finished bitmaps come back through the handler, which finds the view by that tag in the ListView
 * captured in getView.
 */
package cn.zallelio.qdmedical160.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.activity.CommentActivityOne;
import cn.zallelio.qdmedical160.activity.OrderdPayActivity;
import cn.zallelio.qdmedical160.data.UserYuYueItem;
import cn.zallelio.qdmedical160.until.AsynImageLoader;
import cn.zallelio.qdmedical160.until.Until;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HuanZheAdapter extends BaseAdapter {

	private List<UserYuYueItem> items = null;
	private LayoutInflater inflater = null;
	Context context;
	
	/**
	 * Set from parent on each getView call; the handler uses it to find rows, so it is null until
	 * the first row is built.
	 */
	ListView listView;
	
	public final void setItems(List<UserYuYueItem> items) {
		this.items = items;
	}
	
	public HuanZheAdapter(Context context, List<UserYuYueItem> items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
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

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		
		listView = (ListView)parent;
		
		convertView = inflater.inflate(R.layout.list_adapter_huanzhe, parent, false);
		
		UserYuYueItem item;
		
		TextView orderNo_and_status = (TextView) convertView.findViewById(R.id.orderNo_and_status);
		TextView status = (TextView) convertView.findViewById(R.id.status);
		TextView doctor_name = (TextView) convertView.findViewById(R.id.doctor_name);
		TextView little_title = (TextView) convertView.findViewById(R.id.little_title);
		TextView hospitalInfo = (TextView) convertView.findViewById(R.id.hospitalInfo);
		TextView operator_name = (TextView) convertView.findViewById(R.id.operator_name);
		TextView date = (TextView) convertView.findViewById(R.id.date);
		TextView price = (TextView) convertView.findViewById(R.id.price);
		
		TextView countdownView = (TextView) convertView.findViewById(R.id.countdown_view);
		
		TextView button = (TextView) convertView.findViewById(R.id.button);
		
		ImageView doctor_img		=	(ImageView)convertView.findViewById(R.id.img_icon);
		
		item = items.get(position);
		
		
		String orderNo_string 							= 		item.getOrder_no();
		orderNo_and_status.setText(orderNo_string);
		String status_
			= 		item.getState();
		status.setText(status_);
		
		
		
		String doctor_name_string				=	item.getDoctor_name();
		doctor_name.setText(doctor_name_string);
		
		String little_title_string				=	Until.getDoctorTitle(item.getZcid());
		little_title.setText(little_title_string);
		
		
		
		String hospitalInfo_string			=	item.getUnit_name()+" | "+item.getDep_name();
		hospitalInfo.setText(hospitalInfo_string);
		
		
		
		String truename							=	item.getTruename();
		operator_name.setText(truename);
		
		// Drops the first five characters of to_date; for the yyyy-MM-dd form that compareDates
		// parses below, that removes the year and dash and leaves MM-dd.
		String date_string							=	item.getTo_date().substring(5, item.getTo_date().length())+" "+item.getBegin_time()+"-"+item.getEnd_time();
		date.setText(date_string);
		
		price.setText(item.getGuahao_amt()+"元");
		
		//是否开启支付倒计时
		int unit_pay_type				=		 Integer.valueOf(item.getUnit_pay_type());
		int state_id							=		 Integer.valueOf(item.getState_id());
		
		long time = Long.valueOf(item.getPay_time_limit());
		// The countdown shows only when unit_pay_type and state_id are both 1 and time is above 1.
		if(unit_pay_type==1&&state_id==1&&time>1){
			countdownView.setVisibility(View.VISIBLE);
			
			// time is split into minutes and seconds, zero-padded and coloured red: 125 gives "02"
			// and "05", which fill the two placeholders of the string resource before
			// Html.fromHtml renders them.
			String m = "<font color=\"red\">"+String.format(Locale.CHINA, "%02d", time/60)+"</font>";
			String s = "<font color=\"red\">"+String.format(Locale.CHINA, "%02d", time%60)+"</font>";
			
			countdownView.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_pay_time_limit_text_run), m,s)));
			
		}else{
			countdownView.setVisibility(View.GONE);
		}
		
		
		
		
		//当前状态为待付款
		if(state_id==1&&item.getPay_link()!=null&&item.getPay_link().size()>0){
			//判断是否有支付时间
			if(unit_pay_type==1){
				//判断支付时间
				if(time>=1){
					// Reached for state 1 with a non-empty pay link list; when unit_pay_type is 1,
					// the button also needs time of at least 1, otherwise it is hidden.
					button.setText("去支付");
					button.setVisibility(View.VISIBLE);
					button.setOnClickListener(new PayClickListener(item));
				}else{
					button.setVisibility(View.GONE);
				}
			}else{
				button.setText("去支付");
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new PayClickListener(item));
				
			}
		}else{
			// For other orders, any is_thks except -1 hides the button, and only -1 goes on to the
			// comment check.
			if(Integer.valueOf(item.getIs_thks()) != -1)
				button.setVisibility(View.GONE);
			else{
				//当地日期 与就诊日期对比 给出返回值
				int compareDates = Until.compareDates(Until.formatDate(new Date()), item.getTo_date(), "yyyy-MM-dd");
				//判断是否为待评论 或是 已就诊
				if(state_id==5||((state_id==1||state_id==2||state_id==4)&&compareDates==1)){
					// The comment button shows for state 5, or for states 1, 2 and 4 when
					// compareDates of today against to_date returns 1; every other case hides it.
					button.setText("写点评");
					button.setVisibility(View.VISIBLE);
					button.setOnClickListener(new ToCommentClickListener(item));
				}else{
					button.setVisibility(View.GONE);
				}
			}
		}
		
		// The row position is the tag that the handler matches against message.what once the
		// bitmap is ready.
		doctor_img.setTag(position);
		Bitmap bitmap = AsynImageLoader.loadImage(context,item.getImage(), position, loadImages, handler);
		if(bitmap!=null){
			doctor_img.setImageBitmap(bitmap);
		}
		
		
		return convertView;
	}
	
	//点击跳转评论
	 class ToCommentClickListener implements OnClickListener {
	 
	    private final UserYuYueItem item;
		
		public ToCommentClickListener(UserYuYueItem item) {
	    	this.item = item;
	    }
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, CommentActivityOne.class);
			// Both listeners pass the captured item under the same "yuYueDetail" key.
			intent.putExtra("yuYueDetail", item);
			context.startActivity(intent);
		}
	}
	
	//点击去支付 跳转
	class PayClickListener implements OnClickListener {
		
		private final UserYuYueItem item;
		
		public PayClickListener(UserYuYueItem item) {
			this.item	=	item;
		}
		
		@Override
		public void onClick(View v) {
			
			Intent intent = new Intent(context, OrderdPayActivity.class);
			intent.putExtra("yuYueDetail", item);
			context.startActivity(intent);
			
		}
	}
	
	//展示网络图片
	private Handler handler = new Handler() {
		public void handleMessage(Message message) {
			// If no view in the list currently carries that position tag, findViewWithTag returns
			// null and the bitmap is dropped.
			ImageView imageView = (ImageView) listView
					.findViewWithTag(message.what);
			Bitmap bitmap = (Bitmap) message.obj;
			if (imageView != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
	};
	
	private volatile boolean loadImages = true;
}
