/*
 * Shows the user's registration orders in a pull-to-refresh list, fetches them page by page
 * through OrderListReq, and counts down the time left to pay for unpaid orders. A refresh asks for
 * page 1 and a load-more asks for the next page; each reply reaches refreshHandler with what 0 or
 * 1, and it replaces or extends orderList, feeds the adapter and starts countdownHandler.
 * countdownHandler then edits those same item objects once a second. The scrolling flag, set by
 * the scroll listener, lets the countdown skip redraws while the list moves. The list reloads on
 * every resume and whenever an opened order detail returns RESULT_OK.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.adapter.HuanZheAdapter;
import cn.zallelio.qdmedical160.data.UserYuYueItem;
import cn.zallelio.qdmedical160.listview.NyListView;
import cn.zallelio.qdmedical160.listview.NyListView.NyListViewListener;
import cn.zallelio.qdmedical160.network.NetWork;
import cn.zallelio.qdmedical160.network.OrderListReq;
import cn.zallelio.qdmedical160.until.Until;

import com.baidu.push.example.NewMsgNum;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WaitDoListActivity extends BaseActivity{
	WaitDoListActivity selfActivity;
	private TextView titleView;
	List<UserYuYueItem> orderList;
	HuanZheAdapter adapter;
	
	NyListView listView;
	TextView emptyView;
	/**
	 * 1-based index of the last page requested. Load-more raises it before the request and a
	 * failed load-more lowers it again, so if page 2 fails it goes back to 1 and the next pull
	 * asks for 2 again.
	 */
	int pageNum = 1;
	String orderType = "0";
	/**
	 * Kept as a string because it is sent as a request parameter. Reply sizes are compared with
	 * its parsed value: a full page of 10 means more pages may follow.
	 */
	String pageSize = "10";
	
	boolean scrolling = false;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Any OK result reloads the list from page 1, whatever the request code.
			listView.autoRefresh();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishtomain();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yygl_list);
		
		selfActivity=this;
		
		titleView = (TextView) findViewById(R.id.mainTitle);
		titleView.setText("我的挂号");
		
		TextView back=(TextView)findViewById(R.id.backHome);
	    back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishtomain();
			}
		});
	    
		NewMsgNum.updateNewNum(selfActivity,"sch",0);
		
		listView = (NyListView)findViewById(R.id.historylist);
		emptyView = (TextView)findViewById(R.id.empty);
		emptyView.setText("您还没有订单！");
		orderList = new ArrayList<UserYuYueItem>();
		adapter = new HuanZheAdapter(selfActivity, orderList);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 is skipped and the rows are shifted by one, so list row n opens orderList
				// item n-1.
				if(position!=0) {
					Intent detailIntent = new Intent(selfActivity, OrderPageActivity.class);
					detailIntent.putExtra("orderNo", orderList.get(position-1).getOrder_no());
					detailIntent.putExtra("userYuYueItem", orderList.get(position-1));
					startActivityForResult(detailIntent, 1000);
				}
			}
		});
		listView.setNyListViewListener(new NyListViewListener() {
			@Override
			public final void onRefresh() {
				// A refresh always restarts at page 1, and its reply (what 0) replaces the whole
				// list.
				pageNum = 1;
				if (NetWork.isNetworkAvailable(selfActivity)) {
					// 网络可用则获取网络数据
					OrderListReq.requestOrderList(selfActivity, 0, orderType,
							String.valueOf(pageNum), pageSize, false, false,
							refreshHandler);
				} else {
					// Same request, but with its last flag set to true when no network is
					// available.
					OrderListReq.requestOrderList(selfActivity, 0, orderType,
							String.valueOf(pageNum), pageSize, false, true,
							refreshHandler);
				}
			}

			@Override
			public final void onLoadMore() {
				// Raised before sending so the request asks for the next page; the what-1 branch
				// of refreshHandler lowers it again on failure.
				pageNum++;
				OrderListReq.requestOrderList(selfActivity, 1, orderType,
						String.valueOf(pageNum), pageSize, false, false,
						refreshHandler);
			}
		});
		listView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
		            scrolling = false;
		        } else {
		            scrolling = true;
		        }
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		listView.autoRefresh();
	}

	Handler refreshHandler = new Handler() {
	
		public void handleMessage(android.os.Message msg) {
			// msg.what is the second argument given to requestOrderList: 0 for refresh, 1 for
			// load-more.
			switch (msg.what) {
			case 0:
				listView.stopRefresh();
				listView.stopLoadMore();
				//正常请求到数据处理
				if(!Until.isNullOrEmpty((String)msg.obj)) {
					// Replaces orderList with a new list, so the adapter and countdownHandler work
					// on this list from here on.
					orderList = OrderListReq.parseOrderItemList((String)msg.obj);
					if (orderList != null && orderList.size() > 0) {
						// For example, 10 items equals pageSize "10", so pull-to-load turns on; 7
						// items means this is the last page, so it turns off.
						if(orderList.size() == Integer.valueOf(pageSize))
							listView.setPullLoadEnable(true);
						else
							listView.setPullLoadEnable(false);
						//添加列表
						adapter.setItems(orderList);
						adapter.notifyDataSetChanged();
						// Stops a repeated reply from starting a second one-second chain, which
						// would make the countdown run twice as fast.
						if (!countdownHandler.hasMessages(1)) {
							countdownHandler.sendEmptyMessage(1);
						}
					} else {
						adapter.setItems(orderList);
						adapter.notifyDataSetChanged();
						// An empty first page shows the "no orders" text instead of the list.
						listView.setEmptyView(emptyView);
						listView.setPullLoadEnable(false);
					}
				} else {
				    Toast.makeText(selfActivity, "您的网络不给力，请下拉重新刷新", Toast.LENGTH_SHORT).show();
				}
				break;
			
			case 1:
				listView.stopRefresh();
				listView.stopLoadMore();
				
				if(!Until.isNullOrEmpty((String)msg.obj)) {
					try {
						JSONObject jTmp=new JSONObject((String)msg.obj);
						// A negative status fails this page; pageNum is stepped back so the same
						// page is requested again.
						if (jTmp.getInt("status") < 0) {
							pageNum--;
							Toast.makeText(selfActivity, jTmp.getString("msg"),Toast.LENGTH_SHORT).show();
						} else {
							List<UserYuYueItem> tempList = OrderListReq.parseUserYuYueList((String)msg.obj);
							if (tempList != null && tempList.size() > 0) {
								if(tempList.size() == Integer.valueOf(pageSize))
									listView.setPullLoadEnable(true);
								else
									listView.setPullLoadEnable(false);
								// Appends to the current list and keeps the earlier pages; the
								// adapter is given the same list object again.
								orderList.addAll(tempList);
								//添加列表
								adapter.setItems(orderList);
								adapter.notifyDataSetChanged();
								if (!countdownHandler.hasMessages(1)) {
									countdownHandler.sendEmptyMessage(1);
								}
							} else {
								// An empty next page means there is nothing more to load.
								listView.setPullLoadEnable(false);
							}
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						pageNum--;
						Toast.makeText(selfActivity, "您的网络不给力，请上拉重新加载", Toast.LENGTH_SHORT).show();
					}
				} else {
					pageNum--;
				    Toast.makeText(selfActivity, "您的网络不给力，请上拉重新加载", Toast.LENGTH_SHORT).show();
				}
				break;
				
			default:
				break;
			}
		};
	};
	
	// 每秒递减待支付订单的剩余支付时间
	Handler countdownHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				boolean needload = false;
				// Only items with unit_pay_type 1 and state_id 1 count down. Each tick takes one
				// off pay_time_limit, so "3" becomes "2", while a value of "1" or less is set to
				// "0" and that item stops.
				for(int i=0; i<orderList.size(); i++) {
					int unitPayType = Integer.valueOf(orderList.get(i).getUnit_pay_type()).intValue();
					int state = Integer.valueOf(orderList.get(i).getState_id()).intValue();
					if(unitPayType == 1 && state == 1) {
						long timeLimit = Long.valueOf(orderList.get(i).getPay_time_limit());
						if(timeLimit > 1) {
							timeLimit--;
							orderList.get(i).setPay_time_limit(String.valueOf(timeLimit));
							needload = true;
						} else {
							orderList.get(i).setPay_time_limit("0");
						}
					}
				}
				// The redraw is skipped while the list moves; the values still change and show on
				// the next tick or refresh.
				if(!scrolling) {
					adapter.notifyDataSetChanged();
				}
				// The chain ends once a tick decrements no item; a later page reply starts it
				// again.
				if (needload)
					selfActivity.countdownHandler.sendEmptyMessageDelayed(1, 1000);
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the queued tick so the loop does not keep running after the activity is gone.
		countdownHandler.removeMessages(1);
	}
	
}
