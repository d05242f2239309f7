/*
 * Shows two order lists on tabs that the zhenjian radio button switches between. One holds
 * in-clinic payment orders, fetched page by page through OrderListReq.requestPayInfoByPhone; the
 * other holds service charge orders, fetched through requestTradeList. Every reply arrives at the
 * static handler, where the what code picks the list: 0 for the first payment page, 1 for the next
 * payment page, 2 for service charges. A reply that fills a whole page turns on pull-to-load-more.
 * The payment list loads as soon as the screen opens, the service charge list the first time its
 * tab is shown, and onDestroy drops pending replies.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.adapter.ConsumptionAdapter;
import cn.zallelio.qdmedical160.adapter.ZhenjianOrderAdapter;
import cn.zallelio.qdmedical160.data.UserYuYueItem;
import cn.zallelio.qdmedical160.listview.NyListView;
import cn.zallelio.qdmedical160.models.ZhenjianOrderModel;
import cn.zallelio.qdmedical160.network.OrderListReq;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumptionActivity extends BaseActivity {
	/**
	 * Static, so it is assigned in onCreate, handed to every request as the reply target, and
	 * cleared and set to null in onDestroy.
	 */
	static Handler handler = null;
	NyListView zhenjianList, consumptionList;
	TextView zhenjianEmptyView, consumptionEmptyView;
	ZhenjianOrderAdapter zhenjianAdapter;
	ConsumptionAdapter consumptionAdapter;
	List<ZhenjianOrderModel> zhenjianOrders;
	List<UserYuYueItem> consumptionOrders;
	/**
	 * The 1-based page of the payment list. Refresh resets it to 1, load-more raises it before the
	 * request, and a failed load-more lowers it again.
	 */
	int pageIndex = 1;
	/**
	 * pageSize is kept as a string for the request and turned into a number with Integer.valueOf
	 * for the full-page checks. lastId is never changed here, so each service charge refresh sends
	 * "0".
	 */
	String lastId = "0", pageSize = "10";
	/**
	 * True until the service charge tab is first shown, which limits its automatic load to one
	 * time.
	 */
	boolean autoLoad = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consumption);
		((TextView) findViewById(R.id.title_name)).setText("消费明细");
		((TextView) findViewById(R.id.title_left)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// first page of the zhenjian orders
				case 0 :
					zhenjianList.stopRefresh();
					zhenjianList.stopLoadMore();
					if (!Until.isNullOrEmpty((String) msg.obj)) {
						// A first-page reply replaces the list reference with the newly parsed
						// one, and that list is then handed to the adapter.
						zhenjianOrders = OrderListReq.parseZhenjianOrderList((String) msg.obj);
						if (zhenjianOrders != null && zhenjianOrders.size() > 0) {
							// With pageSize "10", a reply of 10 orders turns load-more on, while 7
							// orders means no further page, so it is turned off.
							if (zhenjianOrders.size() == Integer.valueOf(pageSize)) {
								zhenjianList.setPullLoadEnable(true);
							} else {
								zhenjianList.setPullLoadEnable(false);
							}
							zhenjianAdapter.setItems(zhenjianOrders);
							zhenjianAdapter.notifyDataSetChanged();
						} else {
							zhenjianList.setPullLoadEnable(false);
						}
					} else {
						Toast.makeText(mContext, "您的网络不给力，请下拉重新刷新", Toast.LENGTH_SHORT).show();
					}
					zhenjianList.setEmptyView(zhenjianEmptyView);
					break ;
				
				// next page of the zhenjian orders
				case 1 :
					zhenjianList.stopRefresh();
					zhenjianList.stopLoadMore();
					if (!Until.isNullOrEmpty((String) msg.obj)) {
						try {
							JSONObject mJsonObject = new JSONObject((String) msg.obj);
							int status = mJsonObject.getInt("status");
							// A negative status shows the server message and leaves the list
							// unchanged; pageIndex, which onLoadMore advanced, is stepped back.
							if (status < 0) {
								pageIndex--;
								Toast.makeText(mContext, mJsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
								return;
							}
							List<ZhenjianOrderModel> queryOrders = OrderListReq.parseZhenjianOrderList((String) msg.obj);
							if (queryOrders != null && queryOrders.size() > 0) {
								if (queryOrders.size() == Integer.valueOf(pageSize)) {
									zhenjianList.setPullLoadEnable(true);
								} else {
									zhenjianList.setPullLoadEnable(false);
								}
								// Further pages are appended to the existing list rather than
								// replacing it.
								zhenjianOrders.addAll(queryOrders);
								zhenjianAdapter.setItems(zhenjianOrders);
								zhenjianAdapter.notifyDataSetChanged();
							} else {
								zhenjianList.setPullLoadEnable(false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A reply whose status can't be read also rolls the page back.
							pageIndex--;
						}
					} else {
						pageIndex--;
						Toast.makeText(mContext, "您的网络不给力，请上拉重新加载", Toast.LENGTH_SHORT).show();
					}
					break ;
				
				// service charge orders
				case 2 :
					consumptionList.stopRefresh();
					consumptionList.stopLoadMore();
					if (!Until.isNullOrEmpty((String) msg.obj)) {
						// Service charge replies always replace the whole list, because this list
						// has no load-more step.
						consumptionOrders = OrderListReq.parseUserYuYueList((String) msg.obj);
						if (consumptionOrders != null && consumptionOrders.size() > 0) {
							if (consumptionOrders.size() == Integer.valueOf(pageSize)) {
								consumptionList.setPullLoadEnable(true);
							} else {
								consumptionList.setPullLoadEnable(false);
							}
							consumptionAdapter.setItems(consumptionOrders);
							consumptionAdapter.notifyDataSetChanged();
						} else {
							consumptionList.setPullLoadEnable(false);
						}
					} else {
						Toast.makeText(mContext, "您的网络不给力，请下拉重新刷新", Toast.LENGTH_SHORT).show();
					}
					consumptionList.setEmptyView(consumptionEmptyView);
					break ;
				}
			}
		};
		zhenjianList = (NyListView) findViewById(R.id.zhenjian_list);
		zhenjianEmptyView = (TextView) findViewById(R.id.zhenjian_empty);
		zhenjianEmptyView.setText("您还没有诊间支付订单！");
		zhenjianOrders = new ArrayList<ZhenjianOrderModel>();
		zhenjianAdapter = new ZhenjianOrderAdapter(mContext, zhenjianOrders);
		zhenjianList.setAdapter(zhenjianAdapter);
		zhenjianList.setPullLoadEnable(false);
		zhenjianList.setNyListViewListener(new NyListView.NyListViewListener() {
			@Override
			public void onRefresh() {
				// A refresh always starts again from page 1 and uses what 0, so the handler
				// replaces the list instead of appending to it.
				pageIndex = 1;
				OrderListReq.requestPayInfoByPhone(mContext, 0, String.valueOf(pageIndex), pageSize, false, false, handler);
			}
			
			@Override
			public void onLoadMore() {
				pageIndex++;
				OrderListReq.requestPayInfoByPhone(mContext, 1, String.valueOf(pageIndex), pageSize, false, false, handler);
			}
		});
		zhenjianList.autoRefresh();
		consumptionList = (NyListView) findViewById(R.id.consumption_list);
		consumptionEmptyView = (TextView) findViewById(R.id.consumption_empty);
		consumptionEmptyView.setText("您还没有服务收费订单！");
		consumptionOrders = new ArrayList<UserYuYueItem>();
		consumptionAdapter = new ConsumptionAdapter(mContext, consumptionOrders);
		consumptionList.setAdapter(consumptionAdapter);
		consumptionList.setPullLoadEnable(false);
		consumptionList.setNyListViewListener(new NyListView.NyListViewListener() {
			@Override
			public void onRefresh() {
				// Uses what 2, so the reply updates the service charge list.
				OrderListReq.requestTradeList(mContext, 2, lastId, false, false, handler);
			}
			
			@Override
			public void onLoadMore() {
				
			}
		});
		((RadioButton)findViewById(R.id.zhenjian)).setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// INVISIBLE hides the inactive tab's content but keeps its layout space.
				if(isChecked) {
					
					findViewById(R.id.zhenjian_content).setVisibility(View.VISIBLE);
					findViewById(R.id.consumption_content).setVisibility(View.INVISIBLE);
				} else {
					
					findViewById(R.id.zhenjian_content).setVisibility(View.INVISIBLE);
					findViewById(R.id.consumption_content).setVisibility(View.VISIBLE);
					// load the service charge list only the first time
					if (autoLoad) {
						consumptionList.autoRefresh();
						autoLoad = false;
					}
				}
				
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing every queued message with a null token stops late replies from reaching the
		// views of a destroyed activity, and the field is then set to null.
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}
	
}
