/*
 * Shows a paged, filterable list of doctors with VIP prices and opens a chat or a recharge screen
 * for the doctor tapped. Pull-to-refresh and load-more call ZixunDocListReq.requestVipDoctorList
 * with the current unit, department, city, sort and keyword filters, passing mode 1 or 2 and
 * handler3 for the reply. handler3 treats message 1 as a first page that replaces the list and
 * message 2 as a page to append. The filter popups from the base class each update one filter
 * field and restart the refresh. The page counter is shared state: load-more raises it before
 * requesting, and handler3 lowers it again when that page fails.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.adapter.MyDialog3;
import cn.zallelio.qdmedical160.chat.ChatCompositeActivity;
import cn.zallelio.qdmedical160.data.DoctorItem;
import cn.zallelio.qdmedical160.listview.NyListView;
import cn.zallelio.qdmedical160.network.ZixunDocListReq;
import cn.zallelio.qdmedical160.until.AsynImageLoader;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SirenDocListActivity extends DoctorListChooiceBaseActivity
		implements android.view.View.OnClickListener, OnItemClickListener {

	PreferencesHelper prefs3;

	TextView backView, mineView, titleView, emptyView;

	List<DoctorItem> doctors;
	NyListView listView;
	MyAdapter adapter;

	Dialog dialog;

	SirenDocListActivity self;

	String typeId = "0";

	/**
	 * One-based page number, sent to the server as a string.
	 */
	int page = 1;

	/**
	 * An empty or "0" unitId means no hospital is chosen, which decides the department popup shown
	 * below.
	 */
	String unitId = "", depId = "", cityId4 = "", sortId = "0", keyword = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// On result code 13 the returned extras replace the unit, department and city filters at
		// once. The shown rows are cleared and page 1 is requested directly; data must be non-null
		// here.
		if (resultCode == 13) {
			doctors.clear();
			adapter.notifyDataSetChanged();

			Bundle mBundle = data.getExtras();
			unitId = mBundle.getString("unit_id");
			depId = mBundle.getString("dep_id");
			cityId4 = mBundle.getString("city_id");
			page = 1;

			ZixunDocListReq.requestVipDoctorList(self, 1, unitId, depId,
					cityId4, sortId, keyword, String.valueOf(page), false,
					handler3);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lefttext:
			finish();
			break;
		case R.id.search:
			PreferencesHelper pf1 = new PreferencesHelper(self);
			// A missing or empty f_id preference counts as logged out and sends the user to the
			// login screen instead of the search.
			if (pf1.getString("f_id") == null || pf1.getString("f_id").equals("")) {
				Toast.makeText(self, "请先登陆", 3000).show();
				Intent intent = new Intent(self, LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, SearchDoctorListActivity.class);
				intent.putExtra(Config.SEARCH_TYPE_KEY, Config.SEARCH_TYPE_SIREN);
				startActivity(intent);
			}

			break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_list);
		self = this;

		titleView = (TextView) findViewById(R.id.lehome_top_title);
		titleView.setText("选择城市");

		backView = (TextView) findViewById(R.id.lefttext);
		backView.setOnClickListener(this);

		mineView = (TextView) findViewById(R.id.righttext);
		mineView.setOnClickListener(this);
		mineView.setText("我的");
		mineView.setVisibility(View.GONE);

		ImageView i = (ImageView) findViewById(R.id.search);
		i.setVisibility(View.VISIBLE);
		i.setOnClickListener(this);
		i.setImageResource(R.drawable.s11_);

		prefs3 = new PreferencesHelper(this);

		prefs3.putString("doctor_type", "1");
		prefs3.putString("pay_type", "");

		listView = (NyListView) findViewById(R.id.lv_doctoe_list);

		doctors = new ArrayList<DoctorItem>();
		adapter = new MyAdapter(this);
		listView.setAdapter(adapter);

		emptyView = (TextView) findViewById(R.id.tv_empty);

		listView.setOnItemClickListener(this);
		// Load-more stays off until handler3 receives a full first page.
		listView.setPullLoadEnable(false);
		listView.setNyListViewListener(new NyListView.NyListViewListener() {

			@Override
			public void onRefresh() {
				// A refresh always restarts from page 1 in mode 1, so its reply replaces the list.
				page = 1;

				ZixunDocListReq.requestVipDoctorList(self, 1, unitId, depId,
						cityId4, sortId, keyword, String.valueOf(page), false,
						handler3);

			}

			@Override
			public void onLoadMore() {

				// Incremented before the request so it asks for the next page; handler3 decrements
				// it if that page fails.
				page++;
				ZixunDocListReq.requestVipDoctorList(self, 2, unitId, depId,
						cityId4, sortId, keyword, String.valueOf(page), false,
						handler3);

			}
		});
		// Starts the first load; each filter callback below calls startRefresh again after
		// changing its field.
		listView.startRefresh();

		initFilterViews("vip");

		popWinClick = new setPopWinClick() {
			@Override
			public void onSelected(String cityId0, String cityText0) {
				cityId4 = cityId0;
				// Detaches the empty-state view that handler3 attaches when a page comes back
				// empty, before reloading with the new filter.
				listView.setEmptyView(null);
				listView.startRefresh();
			}
		};

		hospitalLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showHospitalPop(filterBar);

			}
		});

		initHospitalPopup(new setPopWinClick() {
			@Override
			public void onSelected(String unitId0, String unitName0) {
				unitId = unitId0;
				hospitalText.setText(unitName0);
				listView.setEmptyView(null);
				listView.startRefresh();
			}
		});

		initKeShiPopup(new setPopWinClick() {
			@Override
			public void onSelected(String depId0, String depText0) {
				depId = depId0;
				keShiText.setText(depText0);
				listView.setEmptyView(null);
				listView.startRefresh();

			}
		});

		// This category popup writes the same depId and label as the department popup, so the two
		// share one filter.
		initCatPopup(new setPopWinClick() {
			@Override
			public void onSelected(String depId0, String depText0) {
				depId = depId0;
				keShiText.setText(depText0);
				listView.setEmptyView(null);
				listView.startRefresh();
			}
		});

		initSortPopup(new setPopWinClick() {
			@Override
			public void onSelected(String sortId0, String sortText0) {
				sortId = sortId0;
				sortText.setText(sortText0);
				listView.setEmptyView(null);
				listView.startRefresh();
			}
		});

		keShiLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With no hospital chosen one department popup is shown; otherwise the
				// hospital-specific one is shown.
				if (Until.isNullOrEmpty(unitId) || unitId.equals("0")) {
					showKeShiPop2(keShiLayout);
				} else {
					showKeShiPop3(keShiLayout);
				}

			}
		});

		sortLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSortPop(sortLayout);

			}
		});

		cityText.setText("全国");
		// Copies the still-empty city filter into the base-class field, matching the nationwide
		// label set just above.
		cityId = cityId4;
	}

	Handler handler3 = new Handler() {
		public void handleMessage(Message msg) {
			final String resp;
			switch (msg.what) {
			// first page: replaces the list
			case 1:
				listView.stopRefresh();
				listView.stopLoadMore();

				resp = (String) msg.obj;
				// An empty reply only shows a toast; the current list and load-more state stay as
				// they were.
				if (!Until.isNullOrEmpty(resp)) {
					List<DoctorItem> parsed = ZixunDocListReq.parseDoctorListWithPrices(resp);
					// Replaces the list object itself; the adapter reads the doctors field on
					// every call, so it sees the new list after the notify.
					doctors = parsed != null ? parsed : new ArrayList<DoctorItem>();

					if (doctors != null && doctors.size() > 0) {
						// Load-more is enabled only when a page is exactly full; with a page size
						// of 10, 10 doctors enable it and 7 disable it.
						if (doctors.size() == Integer.valueOf(Config.PAGE_SIZE))
							listView.setPullLoadEnable(true);
						else
							listView.setPullLoadEnable(false);
						adapter.notifyDataSetChanged();
					} else {
						listView.setPullLoadEnable(false);
						adapter.notifyDataSetChanged();
						emptyView.setVisibility(View.VISIBLE);
						emptyView.setText("亲,暂时还没有医生哦!");
						listView.setEmptyView(emptyView);
					}
				} else {
					Toast.makeText(self, "您的网络不给力，请上拉重新加载",
							Toast.LENGTH_SHORT).show();
				}
				break;
			// next page: appended to the list
			case 2:
				listView.stopRefresh();
				listView.stopLoadMore();

				resp = (String) msg.obj;
				if (!Until.isNullOrEmpty(resp)) {

					try {
						JSONObject result = new JSONObject(resp);
						// A negative status shows the server's message and rolls back the page
						// count. It then returns, so the list keeps its rows.
						if (result.getInt("status") < 0) {
							Toast.makeText(self, result.getString("msg"),
									Toast.LENGTH_SHORT).show();
							page--;
							return;
						} else {

							List<DoctorItem> doctors2 = ZixunDocListReq
									.parseDoctorListWithPrices(resp);

							if (doctors2 != null && doctors2.size() > 0) {
								if (doctors2.size() == Integer.valueOf(Config.PAGE_SIZE))
									listView.setPullLoadEnable(true);
								else
									listView.setPullLoadEnable(false);
								doctors.addAll(doctors2);
								adapter.notifyDataSetChanged();
							} else {
								// An empty next page ends paging but keeps the raised page number.
								listView.setPullLoadEnable(false);
							}
						}

					} catch (JSONException e) {
						// A malformed reply is logged; the list stays as it was.
						e.printStackTrace();
						// Rolls back the increment so the next load-more asks for the same page
						// again.
						page--;
					}
				} else {
					page--;
					Toast.makeText(self, "您的网络不给力，请上拉重新加载",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	/**
	 * Reads the activity's doctors field directly rather than holding its own copy.
	 */
	public class MyAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		/**
		 * Captured from getView's parent so imageHandler can search the rows for a tag.
		 */
		ListView listView;

		public MyAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return doctors.size();
		}

		@Override
		public Object getItem(int position) {
			return doctors.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			// Rows of view type 1 cannot be tapped; all others defer to BaseAdapter.
			if (getItemViewType(position) == 1) {
				return false;
			} else {
				return super.isEnabled(position);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			listView = (ListView) parent;
			// Inflates a fresh row on every call instead of reusing convertView, so no row carries
			// over another doctor's image or price.
			convertView = inflater.inflate(R.layout.doctor_item, parent, false);
			TextView dName = (TextView) convertView.findViewById(R.id.dun);
			TextView zcid = (TextView) convertView.findViewById(R.id.dp);
			TextView price = (TextView) convertView
					.findViewById(R.id.outlinenumber);
			TextView unit = (TextView) convertView.findViewById(R.id.dunit);
			TextView ks = (TextView) convertView.findViewById(R.id.dks);
			TextView des = (TextView) convertView
					.findViewById(R.id.tv_good_shanchang);
			ImageView head = (ImageView) convertView
					.findViewById(R.id.doctor_photo_f);

			dName.setText(doctors.get(position).getDoctor_name());
			zcid.setText(Until.getDoctorTitle(doctors.get(position).getZcid()));
			// The stored price is divided by 100 with integer division, so "12345" shows as
			// "￥123". An empty value leaves the layout's default text.
			if (!TextUtils.isEmpty(doctors.get(position).getVip_pri()))
				price.setText("￥"
						+ Integer.valueOf(doctors.get(position).getVip_pri())
						/ 100);
			unit.setText(doctors.get(position).getUnit_name());
			ks.setText(doctors.get(position).getDep_name());
			des.setText(doctors.get(position).getExpert());

			// the position tag lets the image handler find this row later
			head.setTag(position);
			// A non-null return is shown at once; otherwise the row waits for imageHandler.
			Bitmap bitmap = AsynImageLoader.loadBitmap(self,
					doctors.get(position).getImage(), position,
					imageLoadEnabled, imageHandler);
			if (bitmap != null) {
				head.setImageBitmap(bitmap);
			}
			return convertView;
		}

		private Handler imageHandler = new Handler() {
			public void handleMessage(Message msg) {

				// msg.what has to equal a row's Integer position tag. If that row is no longer in
				// the list, findViewWithTag returns null and the bitmap is dropped.
				ImageView imageView = (ImageView) listView
						.findViewWithTag(msg.what);
				Bitmap bitmap = (Bitmap) msg.obj;
				if (imageView != null) {
					imageView.setImageBitmap(bitmap);
				}
			};
		};

		private volatile boolean imageLoadEnabled = true;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		PreferencesHelper pf22 = new PreferencesHelper(self);
		// Same logged-out test as the search button: no f_id means the login screen opens.
		if (pf22.getString("f_id") == null || pf22.getString("f_id").equals("")) {
			Toast.makeText(self, "请先登陆", 3000).show();
			startActivity(new Intent(this, LoginActivity.class));

		} else {
			// Offsets by one, treating list position 0 as a row before the first doctor, so
			// position 1 maps to index 0.
			selectedDoctor = doctors.get(position - 1);
			// A surplus of "正常" opens the chat directly and "已过期" asks through a dialog. Any other
			// value goes straight to the recharge screen.
			if (selectedDoctor.getSurplus().equals("正常")) {
				Intent intent = new Intent(self, ChatCompositeActivity.class);
				intent.putExtra("user_id", selectedDoctor.getUser_id());
				intent.putExtra("doc_name", selectedDoctor.getDoctor_name());
				intent.putExtra("doc_head", selectedDoctor.getImage());
				intent.putExtra("doc_item", selectedDoctor);
				startActivity(intent);
			} else if (selectedDoctor.getSurplus().toString()
					.equals("已过期")) {

				dialog = new MyDialog3(SirenDocListActivity.this,new MyDialog3.setClick(){

					// Confirming leads to recharge, while cancelling still opens the chat with the
					// same extras as the direct path.
					@Override
					public void onConfirm() {
						Intent intent = new Intent(self,
								RechargeMyselfDocAcyivity.class);
						intent.putExtra("item", selectedDoctor);
						intent.putExtra("docmain", "docmain");
						startActivity(intent);
						
					}

					@Override
					public void onCancel() {
						Intent intent = new Intent(self,
								ChatCompositeActivity.class);
						intent.putExtra("user_id", selectedDoctor.getUser_id());
						intent.putExtra("doc_name", selectedDoctor.getDoctor_name());
						intent.putExtra("doc_head", selectedDoctor.getImage());
						intent.putExtra("doc_item", selectedDoctor);
						startActivity(intent);
						
					}
					
				});

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.show();
			} else {
				Intent intent = new Intent(self,
						RechargeMyselfDocAcyivity.class);
				intent.putExtra("item", selectedDoctor);
				intent.putExtra("docmain", "docmain");
				startActivity(intent);
			}

		}

	}
	/**
	 * Kept as a field so the dialog callbacks, which run after onItemClick returns, still see the
	 * doctor that was tapped.
	 */
	public DoctorItem selectedDoctor;


}
