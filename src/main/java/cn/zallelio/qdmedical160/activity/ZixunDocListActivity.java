/*
 * Shows a paged list of doctors for consultation, with filter popups for city, hospital,
 * department, category and sort order. Each filter callback stores its id in a field, clears the
 * empty view and calls startRefresh. onRefresh then requests page 1 and onLoadMore requests the
 * next page, both with handler4 as the callback. handler4 replaces doctorList on a refresh or
 * appends to it on load-more. It enables pull-to-load only when a full page came back. MyAdapter
 * draws rows from doctorList and fills head images through imageHandler. Item clicks and the
 * search button need a non-empty "f_id" preference, otherwise they open LoginActivity.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.DoctorItem;
import cn.zallelio.qdmedical160.listview.NyListView;
import cn.zallelio.qdmedical160.listview.NyListView.NyListViewListener;
import cn.zallelio.qdmedical160.network.ZixunDocListReq;
import cn.zallelio.qdmedical160.until.AsynImageLoader;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询医生列表
 */
public class ZixunDocListActivity extends DoctorListChooiceBaseActivity implements
		OnClickListener, OnItemClickListener {
	ZixunDocListActivity activity;
	PreferencesHelper prefs4;
	NyListView listView;
	TextView emptyText;
	TextView backButton;//返回
	TextView mineButton;//我的
	TextView cityText3;
	String defaultFilter = "0";
	String depId = "";// 科室ID
	String unitId = "";// 医院ID
	String cityId5 = "";// 城市ID
	/**
	 * onLoadMore increments this before sending, and handler4 decrements it when a load-more
	 * fails, so the next pull asks for the same page again. For example, a failed request for page
	 * 3 leaves it at 2, and the retry asks for 3.
	 */
	int pageNo2 = 1;// 页码（下拉刷新为1，上拉加载更多递加1）
	String sortType = "0";// 排序条件
	String keyword = "";// 查询关键字

	/**
	 * handler4 case 1 replaces this reference rather than clearing it, which works because
	 * MyAdapter always reads the current field instead of keeping its own copy.
	 */
	List<DoctorItem> doctorList;// 医生列表
	MyAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_list);

		activity = this;

		cityText3 = (TextView) findViewById(R.id.top_city_tv);
		cityText3.setText("选择城市");

		//返回
		backButton = (TextView) this.findViewById(R.id.left_back);
		backButton.setOnClickListener(this);

		//我的
		mineButton = (TextView) this.findViewById(R.id.right_mine);
		mineButton.setOnClickListener(this);
		mineButton.setText("我的");
		mineButton.setVisibility(View.GONE);

		//搜索按键
		ImageView searchButton = (ImageView) this
				.findViewById(R.id.right_search);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(this);
		searchButton.setImageResource(R.drawable.search_icon2);

		prefs4 = new PreferencesHelper(this);

		listView = (NyListView) findViewById(R.id.listView);
		doctorList = new ArrayList<DoctorItem>();
		// The activity is passed twice: once as the owner whose doctorList the adapter reads, and
		// once as the Context for its LayoutInflater.
		adapter = new MyAdapter(this, this);
		listView.setAdapter(adapter);
		emptyText = (TextView) this.findViewById(R.id.empty_text);
		listView.setOnItemClickListener(this);
		// Load-more stays off until a first page arrives that is exactly Config.PAGE_SIZE long.
		listView.setPullLoadEnable(false);
		listView.setNyListViewListener(new NyListViewListener() {

			@Override
			public void onRefresh() {
				// Mode 1 fetches the first page and, going by handler4's cases, replaces the whole
				// list.
				pageNo2 = 1;
				ZixunDocListReq.requestDoctorList(activity, 1, unitId, depId,
						cityId5, sortType, keyword, String.valueOf(pageNo2),
						false, handler4);
			}

			@Override
			public void onLoadMore() {
				pageNo2++;
				// Mode 2 uses the page number just incremented above, and its result is appended
				// to the existing list.
				ZixunDocListReq.requestDoctorList(activity, 2, unitId, depId,
						cityId5, sortType, keyword, String.valueOf(pageNo2),
						false, handler4);
			}

		});
		listView.startRefresh();//首页加载

		initFilterViews("ask");

		//城市选择消息
		popWinClick = new setPopWinClick() {

			@Override
			public void onSelected(String id, String name) {
				cityId5 = id;
				// Clears any empty-text view left by an earlier empty result, so the list itself
				// shows while the new request runs.
				listView.setEmptyView(null);
				listView.startRefresh();
			}
		};
		//医院选择消息
		this.hospitalLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showHospitalPop(filterBar);
			}
		});
		initHospitalPopup(new setPopWinClick() {

			@Override
			public void onSelected(String id, String name) {
				unitId = id;
				hospitalText.setText(name);
				listView.setEmptyView(null);
				listView.startRefresh();
			}
		});

		//科室消息
		initKeShiPopup(new setPopWinClick() {

			@Override
			public void onSelected(String id, String name) {
				depId = id;
				keShiText.setText(name);
				listView.setEmptyView(null);
				listView.startRefresh();
			}
		});
		//分类筛选
		initCatPopup(new setPopWinClick() {

			@Override
			public void onSelected(String id, String name) {
				// Category choices reuse depId and keShiText, so the department and category
				// filters overwrite each other.
				depId = id;
				keShiText.setText(name);
				listView.setEmptyView(null);
				listView.startRefresh();
			}

		});

		//排序弹窗
		initSortPopup(new setPopWinClick() {

			@Override
			public void onSelected(String id, String name) {
				sortType = id;
				sortText.setText(name);
				listView.setEmptyView(null);
				listView.startRefresh();
			}
		});
		//科室选择
		keShiLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When no hospital is chosen (an empty id or "0"), showKeShiPop2 is used;
				// otherwise showKeShiPop3 is used.
				if (Until.isNullOrEmpty(unitId) || unitId.equals("0"))
					showKeShiPop2(keShiLayout);
				else
					showKeShiPop3(keShiLayout);
			}
		});
		//排序
		sortLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showSortPop(sortLayout);
			}
		});
		//默认全国
		cityText.setText("全国");
		// This copies only the current value, still the empty default here. Later city selections
		// change cityId5 but not cityId.
		cityId = cityId5;//城市id

	}

	/**
	 * 1: 刷新第一页 2: 加载更多
	 */
	Handler handler4 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				listView.stopRefresh();
				listView.stopLoadMore();
				// An empty response string is treated as a network failure. The old list stays on
				// screen and only a toast is shown.
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					doctorList = ZixunDocListReq.parseDoctorList((String) msg.obj);
					// A null parse becomes an empty list, so the adapter's getCount never
					// dereferences null and the empty branch below runs instead.
					if (doctorList == null) {
						doctorList = new ArrayList<DoctorItem>();
					}
					if (doctorList != null && doctorList.size() > 0) {

						// A full page suggests more data may exist. With a page size of 10, a
						// result of 10 items enables pull-to-load and a result of 7 disables it.
						if (doctorList.size() == Integer
								.valueOf(Config.PAGE_SIZE)) {
							listView.setPullLoadEnable(true);
						} else {
							listView.setPullLoadEnable(false);
						}
						adapter.notifyDataSetChanged();
					} else {
						listView.setPullLoadEnable(false);
						adapter.notifyDataSetChanged();
						emptyText.setVisibility(View.VISIBLE);
						emptyText.setText("亲,暂时还没有医生哦!");
						// The empty text is attached as the list's empty view. The next filter
						// change detaches it again before refreshing.
						listView.setEmptyView(emptyText);
					}
				} else {
					Toast.makeText(activity, "您的网络不给力，请上拉重新加载",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				listView.stopRefresh();
				listView.stopLoadMore();
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					try {
						JSONObject object = new JSONObject((String) msg.obj);
						// Load-more responses check the "status" field before parsing. A negative
						// status rolls the page back, shows the server's "msg" and returns
						// straight out of handleMessage.
						int statusCode = object.getInt("status");
						if (statusCode < 0) {
							pageNo2--;
							Toast.makeText(activity,
									object.getString("msg"), Toast.LENGTH_SHORT)
									.show();
							return;
						}
						List<DoctorItem> list = ZixunDocListReq
								.parseDoctorList((String) msg.obj);
						if (list != null && list.size() > 0) {

							if (list.size() == Integer
									.valueOf(Config.PAGE_SIZE)) {
								listView.setPullLoadEnable(true);
							} else {
								listView.setPullLoadEnable(false);
							}
							// Appends to the existing list, so earlier pages stay in place.
							doctorList.addAll(list);
							adapter.notifyDataSetChanged();
						} else {
							// An empty page turns off further loading but keeps the incremented
							// page number.
							listView.setPullLoadEnable(false);
						}
					} catch (JSONException e) {
						// A malformed JSON response rolls the page back so the same page can be
						// requested again.
						pageNo2--;
						e.printStackTrace();
					}
				} else {
					pageNo2--;
					Toast.makeText(activity, "您的网络不给力，请上拉重新加载",
							Toast.LENGTH_SHORT).show();
				}

				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 11 carries new unit_id, dep_id and city_id extras. This branch reads them
		// from data, which must therefore be non-null.
		if (resultCode == 11) {
			doctorList.clear();
			Bundle bundle = data.getExtras();
			unitId = bundle.getString("unit_id");
			depId = bundle.getString("dep_id");

			cityId5 = bundle.getString("city_id"); // 获取归属地id
			pageNo2 = 1;

			// Requests page 1 directly instead of calling startRefresh, so onRefresh is not
			// triggered here.
			ZixunDocListReq.requestDoctorList(activity, 1, unitId, depId, cityId5,
					sortType, keyword, String.valueOf(pageNo2), false,
					handler4);

			// Notifying right after the clear empties the list on screen while the request is
			// still pending.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(android.widget.AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
		PreferencesHelper prefs = new PreferencesHelper(activity);
		// A non-empty "f_id" preference is the condition for opening the doctor page; otherwise
		// the user is sent to LoginActivity.
		if (prefs.getValue("f_id") != null && !prefs.getValue("f_id").equals("")) {
			Intent mIntent = new Intent(this, ZixunDocMainActivity.class);
			// List positions are offset by one from doctorList indices, so position 1 maps to the
			// first doctor.
			DoctorItem doctor = doctorList.get(arg2 - 1);
			mIntent.putExtra("type", "1");
			mIntent.putExtra("item", doctor);
			mIntent.putExtra("docmain", "docmain");
			startActivity(mIntent);
		} else {
			Toast.makeText(ZixunDocListActivity.this, "请先登陆", 3000)
					.show();

			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);

		}
	}

	/**
	 * 点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left_back://点击返回
			finish();
			break;
		case R.id.right_search://点击搜索
			PreferencesHelper prefs = new PreferencesHelper(activity);
			if (prefs.getValue("f_id") != null && !prefs.getValue("f_id").equals("")) {
				Intent intent = new Intent(this,
						SearchDoctorListActivity.class);
				// Tells the search screen it was opened from this consultation list.
				intent.putExtra(Config.SEARCH_FROM, Config.FROM_ZIXUN);
				
				startActivity(intent);
			} else {
				Toast.makeText(ZixunDocListActivity.this, "请先登陆", 3000)
				.show();

				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);

			}
		
			
			break;
		}
	}

	/**
	 * Reads rows straight from the enclosing activity's doctorList, so any replacement or append
	 * there must be followed by notifyDataSetChanged.
	 */
	public class MyAdapter extends BaseAdapter {
		final ZixunDocListActivity activity;

		private LayoutInflater inflater;

		ListView listView;

		public MyAdapter(ZixunDocListActivity context, Context cont) {
			super();
			this.activity = context;
			inflater = LayoutInflater.from(cont);
		}

		@Override
		public int getCount() {
			return activity.doctorList.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.doctorList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			if (getItemViewType(position) == 1) {
				return false;
			}
			return super.isEnabled(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Keeps the parent so imageHandler can later look up row images by tag.
			listView = (ListView) parent;
			// A new row is inflated on every call rather than reusing convertView.
			convertView = inflater.inflate(R.layout.doctor_listview_item, parent,
					false);

			TextView docNameText, titleText, priceText, fromText, keshiText, majorText;
			docNameText = (TextView) convertView.findViewById(R.id.doc_name_tv);
			titleText = (TextView) convertView.findViewById(R.id.title_tv);
			priceText = (TextView) convertView.findViewById(R.id.price_tv);
			fromText = (TextView) convertView.findViewById(R.id.from_tv);
			keshiText = (TextView) convertView.findViewById(R.id.keshi_tv);
			majorText = (TextView) convertView.findViewById(R.id.major_tv);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.head_img);

			docNameText.setText(doctorList.get(position).getDoctor_name());
			titleText.setText(Until.getDoctorTitle(doctorList.get(position).getZcid()));
			if (!TextUtils.isEmpty(doctorList.get(position).getAsk_pri())) {
				Integer price = Integer.valueOf(doctorList.get(position)
						.getAsk_pri());
				// The price is divided by 100 using integer division, so an ask_pri of "1550"
				// shows as ￥15 and the remainder is dropped.
				priceText.setText("￥" + price / 100);
			}
			fromText.setText(doctorList.get(position).getUnit_name());
			keshiText.setText(doctorList.get(position).getDep_name());
			majorText.setText(doctorList.get(position).getExpert());

			// The Integer position tag is what imageHandler matches against msg.what.
			imageView.setTag(position);

			// A non-null return is set at once. Otherwise the row keeps its layout default until
			// imageHandler receives a message for this position.
			Bitmap yun1 = AsynImageLoader.loadBitmap(activity.activity, doctorList.get(position)
					.getImage(), position, loadImages, imageHandler);
			if (yun1 != null) {
				imageView.setImageBitmap(yun1);
			}
			return convertView;
		}

		private Handler imageHandler = new Handler() {

			public void handleMessage(android.os.Message msg) {
				// msg.what is autoboxed to an Integer, which equals the tag set in getView. A row
				// that is no longer attached yields null and is skipped.
				ImageView imageView = (ImageView) listView
						.findViewWithTag(msg.what);
				Bitmap bitmap = (Bitmap) msg.obj;
				if (imageView != null) {
					imageView.setImageBitmap(bitmap);
				}

			};
		};

		/**
		 * Passed to AsynImageLoader.loadBitmap on every getView call. It is set to true here and
		 * never changed.
		 */
		private volatile boolean loadImages = true;
	}

}
