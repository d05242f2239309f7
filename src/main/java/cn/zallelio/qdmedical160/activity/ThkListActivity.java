/*
 * Shows a paged list of thank-you letters (type "0") or reviews (type "1") for the doctor,
 * department and message ids passed in the intent. Each row has a popup menu to reply to, copy or
 * share the entry. List requests go out through GetThksReq with code 1 (first page) or 2 (next
 * page), replies go through DoReplyReq, and the shared handler acts on codes 1, 2 and 3. A row's
 * menu button records selectedIndex, and every popup action reads it. So an action always applies
 * to the row whose menu was opened last.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.RelistItem;
import cn.zallelio.qdmedical160.data.ThkItem;
import cn.zallelio.qdmedical160.listview.NyListView;
import cn.zallelio.qdmedical160.listview.NyListView.NyListViewListener;
import cn.zallelio.qdmedical160.network.DoReplyReq;
import cn.zallelio.qdmedical160.network.GetThksReq;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 感谢信、点评列表
 * 
 */
public class ThkListActivity extends BaseActivity implements OnClickListener {

	TextView closeView;
	/**
	 * All three popups are built once in onCreate and reused for every row; only selectedIndex
	 * changes which item they act on.
	 */
	PopupWindow menuPopup,sharePopup,replyPopup; //弹出菜单
	List<ThkItem> items;
	MyAdapter adapter;
	PreferencesHelper prefs;
	TextView emptyView;//listview为空时的提示
	NyListView listView;
	String docId=""; //医生id
	String  depId=""; //科室id
	int page=1; //当前页码
	String type="0";//0表示是感谢信，1表示是点评
	/**
	 * Written by a row's menu button in getView and read by the copy, share and reply actions, so
	 * it must be set before any of those popups can open.
	 */
	int selectedIndex=0; //弹出菜单对应的position
	ThkListActivity activity;
	ImageView replyIcon,copyIcon,shareIcon; //菜单上的几个图标
	ImageView cancelReplyIcon,sendReplyIcon; //回复弹出框中的几个图标
	String replyContent=""; //回复内容
	ThkItem replyItem; //回复对应的列表项
	EditText replyEdit;
	String msgId="";//主问题id
	/**
	 * The value 100 is replaced in onCreate by 60 density-independent pixels, for example 120 px
	 * on a density-2.0 screen.
	 */
	int menuOffset=100;//弹出菜单向上偏移的量
	TextView submitText;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resizing the window lets the reply popup's input box stay visible above the soft
		// keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_thks_list);
		// Without a doc_id extra the defaults stay: type "0", empty ids.
		if(getIntent().hasExtra("doc_id")){ //专家
			docId=getIntent().getStringExtra("doc_id");
			depId=getIntent().getStringExtra("dep_id");
			type=getIntent().getStringExtra("type");
			msgId=getIntent().getStringExtra("msg_id");
		}
		activity=this;
		
		submitText=(TextView)findViewById(R.id.title_txt);
		if(type.equals("0")){
			submitText.setText("感谢信");
		}else{
			submitText.setText("点 评");
		}
		

		closeView =(TextView)findViewById(R.id.finish_btn);
		closeView.setOnClickListener(this);

		menuPopup= new PopupWindow(activity);
		LayoutInflater inflater=LayoutInflater.from(this);
		View view=inflater.inflate(R.layout.layout_popmenu_thk, null);
		
		menuPopup =new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A focusable popup with a background drawable can be dismissed by touching outside it or
		// pressing back.
		menuPopup.setFocusable(true);
		ColorDrawable cd=new ColorDrawable(Color.TRANSPARENT);
		menuPopup.setBackgroundDrawable(cd);
		
		
		replyIcon=(ImageView)view.findViewById(R.id.reply_thk_icon); //回复
		replyIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menuPopup.dismiss();
				// The menu is closed first so that only the reply popup is showing while the user
				// types.
				replyPopup.showAtLocation(listView, Gravity.CENTER, 0, 0);
			}
		});
		
		copyIcon=(ImageView)view.findViewById(R.id.copy_thk_icon); //复制
		copyIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menuPopup.dismiss();
				//复制内容到剪贴板
				ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
				// This uses the older text-only ClipboardManager API.
				clipboard.setText(items.get(selectedIndex).getContent());
				Toast.makeText(activity, "内容已复制", Toast.LENGTH_SHORT).show();
			}
		});
		
		shareIcon=(ImageView)view.findViewById(R.id.share_thk_icon); //分享
		shareIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuPopup.dismiss();
				// 显示分享选择的弹出对话框
				sharePopup.showAtLocation(listView,Gravity.CENTER, 0, 0);
			}
		});
		
		
		//回复弹出框
		replyPopup= new PopupWindow(activity);
		View replyView =inflater.inflate(R.layout.layout_reply_thk, null);
		replyPopup=new PopupWindow(replyView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,
                true); //设置为true，弹出框可获得焦点
		replyPopup.setFocusable(true);
		replyPopup.setBackgroundDrawable(cd);
		cancelReplyIcon=(ImageView)replyView.findViewById(R.id.reply_thk_close);//关闭
		sendReplyIcon=(ImageView)replyView.findViewById(R.id.reply_thk_send);//发送
		replyEdit=(EditText)replyView.findViewById(R.id.reply_thk_edit);//输入框
		
		cancelReplyIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				replyPopup.dismiss();
			}
		});
		
		sendReplyIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				replyContent=replyEdit.getText().toString();
				// Blank input is rejected here, so no request is sent and the popup stays open for
				// editing.
				if(Until.isNullOrEmpty(replyContent)){
					Toast.makeText(activity, "请输入回复内容", Toast.LENGTH_SHORT).show();
				}else{
					replyPopup.dismiss();
					// Stored in a field because the handler's case 3 updates this same item when
					// the server's answer arrives; replyContent is kept for the same reason.
					replyItem=items.get(selectedIndex);
					DoReplyReq.requestReply(activity, replyContent, replyItem.getMsg_id(), true, handler);
				}
			}
		});
		
		
		//分享弹出框
		sharePopup=new PopupWindow(activity);
		View shareMenuView = inflater.inflate(R.layout.layout_share_menu,null);
		sharePopup = new PopupWindow(shareMenuView,
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true); // 设置为true，弹出框可获得焦点
		sharePopup.setFocusable(true);
		sharePopup.setBackgroundDrawable(cd);
		// 设置监听事件
		View signalMicro =shareMenuView.findViewById(R.id.share_weibo_icon_layout);
		signalMicro.setOnClickListener(new OnClickListener() { // 新浪微博
					@Override
					public void onClick(View v) {
						sharePopup.dismiss();
						Intent intent = new Intent(activity,ShareSinaActivity.class);
						intent.putExtra("content",items.get(selectedIndex).getContent());
						startActivity(intent);
					}
				});
		View wechat =shareMenuView.findViewById(R.id.share_wx_icon_layout);
		wechat.setOnClickListener(new OnClickListener() { // 微信好友
					@Override
					public void onClick(View v) {
						sharePopup.dismiss();
						Intent intent = new Intent(activity,ShareWXActivity.class);
						intent.putExtra("content",
								items.get(selectedIndex).getContent());
						startActivity(intent);
					}
				});
		View wechatZone =shareMenuView.findViewById(R.id.share_wxzone_icon_layout);
		wechatZone.setOnClickListener(new OnClickListener() { // 微信朋友圈
					@Override
					public void onClick(View v) {
						sharePopup.dismiss();
						Intent intent = new Intent(activity,ShareWXActivity.class);
						// The extra type "1" is the only thing that separates the moments share
						// from the friend share above, which starts the same activity.
						intent.putExtra("type", "1");
						intent.putExtra("content",items.get(selectedIndex).getContent());
						startActivity(intent);
					}
				});
		
		
		//根据屏幕密度，调整偏移量
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density=dm.density;
		// The menu is shown this far above its anchor, so it sits over the row's menu button
		// rather than below it.
		menuOffset=(int)(density*60);
		
		prefs=new PreferencesHelper(this);
		listView =(NyListView)findViewById(R.id.listview);
		items =new ArrayList<ThkItem>();
		
		emptyView =(TextView)findViewById(R.id.listview_empty_txt);
		if(type.equals("0")){
			emptyView.setText("您还没有感谢信哦！~");
		}else{
			emptyView.setText("还没有点评哦！~");
		}
		adapter =new MyAdapter(this);
		listView.setAdapter(adapter);
		// Load-more stays off until a first page shows that the total exceeds the rows loaded.
		listView.setPullLoadEnable(false);// 禁止上拉加载
		listView.setNyListViewListener(new NyListViewListener() { // 监听
					@Override
					public final void onRefresh() {
						// 下拉刷新
						page = 1;
						// A refresh always asks for page 1 with request code 1, and the handler
						// then replaces the whole list.
						GetThksReq.requestThkList(activity, 1, type, msgId, String.valueOf(page), docId, depId, Config.pageSize, false, false, handler);
					}

					@Override
					public final void onLoadMore() {
						// 上拉加载数据,页码加一
						page++;
						// The page is advanced before the request. The handler's case 2 steps it
						// back if the page comes back empty, so the same page is asked for again.
						GetThksReq.requestThkList(activity, 2, type, msgId, String.valueOf(page), docId, depId, Config.pageSize, false, false, handler);
					}
				});
		// Starting a refresh triggers onRefresh, which makes the first request; nothing else loads
		// data at start-up.
		listView.startRefresh();

	}
	
	
	/**
	 * Reads the activity's items list directly, so after items is replaced or appended in the
	 * handler, only notifyDataSetChanged is needed to redraw.
	 */
	public class MyAdapter extends BaseAdapter{

		private LayoutInflater inflater;
		public MyAdapter(Context context) {
			inflater=LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return activity.items.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			 // A recycled row keeps its old click listener and reply views, so both are reset
			 // below on every call.
			 if(convertView==null){
				convertView =inflater.inflate(R.layout.thk_item, null);
			}
			
			View moreView= convertView.findViewById(R.id.menu_thk_more);
			moreView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					activity.selectedIndex=position;
					if(menuPopup.isShowing()){
						menuPopup.dismiss();
					}else{
						// The negative y offset lifts the dropdown by menuOffset pixels above its
						// usual spot under the button.
						menuPopup.showAsDropDown(view, 0, -menuOffset);
					}
					
				}
			});
			ThkItem item =items.get(position);
			
			// The rating bars are only made visible for reviews; a recycled row is never hidden
			// again here.
			if(activity.type.equals("1")){ //点评
				convertView.findViewById(R.id.pingfen_layout).setVisibility(View.VISIBLE);
				RatingBar assess=(RatingBar)convertView.findViewById(R.id.pingfen_main);
				RatingBar effect=(RatingBar)convertView.findViewById(R.id.pingfen_xiaoguo);
				// Ratings are shown as 5 minus the stored value, for example an assess of "1"
				// gives 4 stars. A non-numeric value throws NumberFormatException.
				assess.setRating(5-Integer.valueOf(item.getAssess()));
				effect.setRating(5-Integer.valueOf(item.getEffect()));
			}
			
			
			
			TextView username =(TextView)convertView.findViewById(R.id.thk_username);
			TextView time =(TextView)convertView.findViewById(R.id.thk_time);
			TextView renumView =(TextView)convertView.findViewById(R.id.thk_renum);
			TextView content =(TextView)convertView.findViewById(R.id.thk_content);
			
			username.setText(item.getUsername());
			time.setText(Until.formatRelativeTime(item.getAdd_time()));
			// The reply count comes from the item's own field, which the reply handler raises by
			// one on success.
			renumView.setText("("+item.getRenum()+")");
			content.setText(item.getContent());
			
			
			final List<RelistItem> replies=item.getRelist(); //回复的子项
			final LinearLayout relistsLayout =(LinearLayout)convertView.findViewById(R.id.sub_items_layout);
			// Needed because recycled rows still hold the previous item's reply views.
			relistsLayout.removeAllViews();//先清空评论
			
			// Over two replies, only the first two are shown plus an expand row. For example, 5
			// replies show #1 and #2 and the label counts 3 more.
			if(replies.size()>2){
				addReplies(replies, relistsLayout, 0, 2);
				final View loadMoreView = inflater.inflate(R.layout.item_load_more, null);
				relistsLayout.addView(loadMoreView);
				final TextView loadMore =(TextView)loadMoreView.findViewById(R.id.thk_content);
				loadMore.setText("展开剩下"+(replies.size()-2)+"条回复");
				loadMoreView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The expand row is removed and replies from index 2 to the end are
						// appended after the two already shown. Rebinding the row collapses it
						// again.
						relistsLayout.removeView(loadMoreView);
						addReplies(replies, relistsLayout, 2, replies.size());
					}
				});
			}else{
				addReplies(replies, relistsLayout, 0, replies.size());
			}
			
			
			
			return convertView;
		}
		
		
		/**
		 * Despite its name, size is the exclusive end index. The loop adds
		 * list[startPosition..size-1], numbering each reply from 1 by its position in the full
		 * list.
		 */
		public final void addReplies(List<RelistItem> list,final LinearLayout parent,int startPosition,int size){
			for (int index =startPosition; index < size; index++) {
				RelistItem  item = list.get(index);
				View view=inflater.inflate(R.layout.relist_item, null);
				TextView username =(TextView)view.findViewById(R.id.thk_username);
				TextView time =(TextView)view.findViewById(R.id.thk_time);
				TextView content =(TextView)view.findViewById(R.id.thk_content);
				TextView idx =(TextView)view.findViewById(R.id.relist_idx);
				
				username.setText(item.getUsername());
				time.setText(Until.formatRelativeTime(item.getAdd_time()));
				content.setText(item.getContent());
				idx.setText((index+1)+" #");
				
				parent.addView(view);
			}
		}
		
		
		/**
		 * Type 0 marks rows with more than two replies (expand row present) and type 1 all others,
		 * matching the two types reported below.
		 */
		@Override
		public int getItemViewType(int position) {
			int type=1; //默认是没有加载按钮
			if(activity.items.get(position).getRelist().size()>2){ //显示加载按钮
				type= 0;
			}
			return type;
		}


		@Override
		public int getViewTypeCount() {
			//回复分为两种，一种是没有更多的，一种是还有更多的
			return 2;
		}
		
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.finish_btn: //关闭
			finish();
			break;
		}
	}
	
	Handler handler =new Handler(){
		public void handleMessage(Message msg){
			// Codes 1 and 2 are the request codes passed to GetThksReq, and 3 is the reply result.
			switch(msg.what){
			case 1: //下拉刷新
				listView.stopRefresh(); //停止刷新
				listView.stopLoadMore();//停止加载
				// An empty response leaves the current items untouched, but the empty view is
				// still set below.
				if(!Until.isNullOrEmpty((String)msg.obj)){ //列表有数据
					items =GetThksReq.parseThkList((String)msg.obj);
					if(items==null){
						items =new ArrayList<ThkItem>();
					}
					if(items.size()>0){
						// The total comes from the first item. For example, total 25 with 10 rows
						// loaded turns load-more on.
						int total =Integer.valueOf(items.get(0).getTotal()).intValue();
						int count=Integer.valueOf(items.size()).intValue();
						if(total>count){//还有下一页，允许加载更多
							listView.setPullLoadEnable(true);
						}
					}
					adapter.notifyDataSetChanged();
				}
				// Set on every refresh, so emptyView is shown whenever the adapter has no rows.
				listView.setEmptyView(emptyView);//为空时，显示的文字
				break;
			case 2: //上拉加载
				listView.stopRefresh(); //停止刷新
				listView.stopLoadMore();//停止加载
				// Load-more is turned off before each page and turned back on only while the total
				// still exceeds the rows held.
				listView.setPullLoadEnable(false);
				List<ThkItem> moreItems =GetThksReq.parseThkList((String)msg.obj);
				if(moreItems!=null){ //列表有数据
					// Page is stepped back so the next pull asks for the same page number again.
					if(moreItems.size()==0){ //这一页没有取到，下次重新加载这一页
						page--;
					}
					// Pages are appended in arrival order, so items keeps the server's paging
					// order.
					items.addAll(moreItems);
					// This reads items[0], which can fail only if both the list and the new page
					// are empty.
					int total =Integer.valueOf(items.get(0).getTotal()).intValue();
					int count=Integer.valueOf(items.size()).intValue();
					if(total>count){
						listView.setPullLoadEnable(true);
					}
					adapter.notifyDataSetChanged();
				}
				break;
			case 3: //回复
				// A missing or empty response shows nothing to the user.
				if((msg.obj!=null)&&(!Until.isNullOrEmpty((String)msg.obj))){
					try {
						JSONObject re =new JSONObject((String)msg.obj);
						int status=re.getInt("status");
						String message =re.getString("msg");
						Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
						if(status>0){
							RelistItem reItem =new RelistItem();
							// Unix seconds, as the server-sent times are fed to
							// formatRelativeTime.
							reItem.setAdd_time(String.valueOf(System.currentTimeMillis()/1000));
							reItem.setContent(replyContent);
							JSONObject data=re.getJSONObject("data");
							reItem.setUsername(data.getString("username"));
							
							// The reply is shown without a reload: the count goes up by one and
							// the new reply is appended to the row the reply was sent for.
							int renum =Integer.valueOf(replyItem.getRenum()).intValue();
							// The count is stored as a string, so it is parsed, raised and written
							// back; for example "4" becomes "5".
							replyItem.setRenum(String.valueOf(renum+1)); //数量加一
							replyItem.getRelist().add(reItem);
							adapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	};

	
	
	
}
