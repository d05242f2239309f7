/*
 * Lets the user pick a hospital by area, using a list of areas and a list of hospitals in the
 * selected area. onCreate attaches both adapters over empty lists and asks HospitalReq for the
 * city's unit list. The response arrives as a String in dataHandler: what 1 parses both areas and
 * hospitals, and what 2 re-parses only hospitals. Both adapters read the activity's list fields on
 * every call, so the handler only swaps the lists and notifies them. Tapping an area changes
 * selectedAreaId and requests again; tapping a hospital returns its id and name as result code 3.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.AreaItem;
import cn.zallelio.qdmedical160.data.HospitalItem;
import cn.zallelio.qdmedical160.network.HospitalReq;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

public class SaixuanYiyuanActivity extends BaseActivity {
	SaixuanYiyuanActivity self;
	ListView areaListView;
	MyAdapter areaAdapter;
	/**
	 * Index of the highlighted area row; 0 highlights the first row before any area is tapped.
	 */
	int selectedAreaIndex = 0;
	/**
	 * Key passed to parseHospitalListByKey to filter hospitals, and also the prefix of the image
	 * view tags that ListAdapter looks up.
	 */
	String selectedAreaId = "0";

	List<AreaItem> areaItems;
	List<HospitalItem> hospitalItems;
	ListView hospitalListView;
	ListAdapter hospitalAdapter;
	
	String cityId;

	/**
	 * Created on the UI thread while the activity is constructed, so handleMessage runs there and
	 * may update adapters and views.
	 */
	Handler dataHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if (!Until.isNullOrEmpty((String) msg.obj)) {

					areaItems = HospitalReq
							.parseAreaList((String) msg.obj);
					// The filter uses selectedAreaId as it is when the response arrives, not as it
					// was when the request was sent.
					hospitalItems = HospitalReq
							.parseHospitalListByKey((String) msg.obj, selectedAreaId);

					loadDisplayMetrics();
					areaAdapter.notifyDataSetChanged();
					hospitalAdapter.notifyDataSetChanged();
				} else {
					// On a null or empty response the user chooses: confirm re-requests the
					// hospital list with this same handler, cancel closes the screen.
					Until.showDialogWithCallbacks(self, "获取医院列表失败，是否重新获取",
							"提示", "确定", "取消", new ICallback() {
								@Override
								public void onFlishOnclik() {
									HospitalReq.requestUnitListByCity(self, cityId, true,
											dataHandler);
								}
							}, new ICallback() {
								@Override
								public void onFlishOnclik() {
									finish();
								}
							});
				}
				break;
			case 2:
				// An empty response is ignored here, so the previous hospital list stays on
				// screen.
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					hospitalItems = HospitalReq
							.parseHospitalListByKey((String) msg.obj, selectedAreaId);
					hospitalAdapter.notifyDataSetChanged();
				}
				break;
			}
		};
	};
	
	public final void loadDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_saixuan_yiyuan);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		self = this;

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("医院列表");

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// Both lists must exist before the adapters are set, because getCount reads their size and
		// a null list would throw.
		areaItems = new ArrayList<AreaItem>();
		hospitalItems = new ArrayList<HospitalItem>();

		areaListView = (ListView) findViewById(R.id.fa_lv_area_list);
		areaAdapter = new MyAdapter(this);
		areaListView.setAdapter(areaAdapter);

		loadDisplayMetrics();
		
		// Kept in a field because the retry dialog and area taps send the request again with it.
		cityId = getIntent().getStringExtra("city_id");
		
		hospitalListView = (ListView) findViewById(R.id.fhl_lv_hospital_list);
		hospitalAdapter = new ListAdapter(this);
		hospitalListView.setAdapter(hospitalAdapter);
		hospitalListView.setOnScrollListener(hospitalAdapter);
		
		hospitalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(self,SaixuanActivity.class);
				// arg2 indexes hospitalItems directly, the same list that ListAdapter draws rows
				// from.
				HospitalItem item = hospitalItems.get(arg2);
				
				Bundle bundleTemp = new Bundle();
				intent.putExtra("unit_id", item.getUnit_id());
				intent.putExtra("unit_name", item.getUnit_name());
				// Result code 3 carries unit_id and unit_name back to the caller; setResult does
				// not start SaixuanActivity, so the class in the Intent only labels the data.
				self.setResult(3, intent);
				finish();
				
			}
		});
		
		// Sent last, after both adapters exist, so the response can notify them.
		HospitalReq.requestUnitListByCity(self, cityId, true, dataHandler);
	}

	/**
	 * Draws hospital names and tracks scroll state; it keeps no list of its own and reads
	 * activity.hospitalItems each time.
	 */
	public static class ListAdapter extends BaseAdapter implements
			AbsListView.OnScrollListener {
		ListView parentListView;
		final SaixuanYiyuanActivity activity;

		public ListAdapter(SaixuanYiyuanActivity activity) {
			super();
			this.activity = activity;
		}

		/**
		 * Puts a Bitmap into the ImageView tagged "<selectedAreaId>.<what>", so area id "3" and
		 * what 7 give the tag "3.7"; if no such view is in the list, the bitmap is dropped.
		 */
		private Handler imageHandler = new Handler() {
			public void handleMessage(Message msg) {
				ImageView imageView = (ImageView) parentListView
						.findViewWithTag(activity.selectedAreaId + "." + msg.what);
				Bitmap bmp = (Bitmap) msg.obj;
				if (imageView != null) {
					imageView.setImageBitmap(bmp);
				}
			};
		};

		@Override
		public int getCount() {
			return activity.hospitalItems.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.hospitalItems.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public int getItemViewType(int position) {
			return 1;
		}

		@Override
		public View getView(final int position, View itemView, ViewGroup parent) {

			// Saved so that imageHandler can search the current list for tagged image views.
			parentListView = (ListView) parent;
			ViewHolder holder;

			// A new row gets a ViewHolder stored as its tag, and a recycled row gets its holder
			// back, which avoids repeated findViewById calls.
			if (itemView == null) {
				itemView = LayoutInflater.from(activity.self).inflate(
						R.layout.listview_row_saixuan_yiyuan, null);
				holder = new ViewHolder(this);

				holder.unitNameView = (TextView) itemView
						.findViewById(R.id.fa_tv_area_name);
				holder.detailView = (TextView) itemView
						.findViewById(R.id.yy_tv_xiangxi_info);
				itemView.setTag(holder);
			} else {
				holder = (ViewHolder) itemView.getTag();
			}

			final HospitalItem item = activity.hospitalItems.get(position);
			holder.unitNameView.setText(item.getUnit_name());
			
			return itemView;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public boolean isEnabled(int position) {
			return super.isEnabled(position);
		}

		private volatile boolean scrollIdle = true;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// Any state other than idle clears scrollIdle; going back to idle sets it and redraws
			// the visible rows.
			if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				this.scrollIdle = false;
			} else {
				this.scrollIdle = true;
				notifyDataSetChanged();
			}

		}

		public static final class ViewHolder {
			final ListAdapter adapter;
			public TextView unitNameView;
			public TextView detailView;
			

			public ViewHolder(ListAdapter adapter) {
				this.adapter = adapter;
			}

		}

	}

	/**
	 * Draws the area list; getItem and getItemId return fixed values, so taps are handled on each
	 * row's name view and not by the list.
	 */
	public static class MyAdapter extends BaseAdapter {

		final SaixuanYiyuanActivity activity;

		public MyAdapter(SaixuanYiyuanActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return activity.areaItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

		@Override
		public View getView(final int position, View itemView, ViewGroup parent) {

			if (itemView == null) {
				itemView = LayoutInflater.from(activity.self).inflate(
						R.layout.listview_row_hospital_area, null);
			}
			
			TextView name =(TextView) itemView.findViewById(R.id.fa_tv_name);
			RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.fa_rl_relative);
			final AreaItem item = activity.areaItems.get(position);
			name.setText(item.getArea_name());
			
			// The normal background is set first because a recycled row may still show the
			// selected one.
			relativeLayout.setBackgroundResource(R.drawable.fa_relative_layout_normal);
			if(activity.selectedAreaIndex == position){
				relativeLayout.setBackgroundResource(R.drawable.fa_relative_layout_select);
			}
			
			name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The index and id are updated before notifying, so the redraw highlights the
					// tapped row and dataHandler filters the next response by the new id.
					activity.selectedAreaIndex = position;
					activity.selectedAreaId = activity.areaItems.get(position).getArea_id();
					activity.areaAdapter.notifyDataSetChanged();
					
					HospitalReq.requestUnitListByCity(activity.self, activity.cityId, false, activity.dataHandler);
					
				}
			});
			
			return itemView;
		}

	}

}
