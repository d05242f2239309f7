/*
 * Lets the user pick a hospital, grouped by area, and returns it to the calling screen. onCreate
 * connects two lists to adapters that read the activity's areaItems, hospitalItems, selectedIndex
 * and areaId fields directly, then starts a network request that is given the activity handler.
 * That handler parses replies into the lists and refreshes the adapters. Tapping an area changes
 * areaId and requests again, and tapping a hospital returns its unit id and name. Because the
 * adapters read the fields on each call, replacing a list shows up only after notifyDataSetChanged
 * runs.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class YiyuanActivity extends BaseActivity {
	YiyuanActivity self;
	List<AreaItem> areaItems;
	ListView areaListView;
	MyAdapter areaAdapter;
	List<HospitalItem> hospitalItems;
	ListView hospitalListView;
	ListAdapter hospitalAdapter;

	/**
	 * Position in the area list that is drawn highlighted. It starts at the first area.
	 */
	int selectedIndex = 0;
	/**
	 * Area key used to filter hospitals whenever a reply is parsed. It stays "0" until an area row
	 * is tapped.
	 */
	String areaId = "0";
	/**
	 * Read from the "type" extra, which the caller must supply. It decides whether a hospital tap
	 * returns a result.
	 */
	String type;

	/**
	 * Called when the activity is first created.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.yiyuan_main);
	    type = this.getIntent().getExtras().getString("type");
	    self = this;

	    ((TextView) findViewById(R.id.top_title)).setText("医院列表");
		findViewById(R.id.backbtn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	    // Both lists start empty, so the adapters report zero rows until the first reply is
	    // parsed.
	    areaItems = new ArrayList<AreaItem>();
	    hospitalItems = new ArrayList<HospitalItem>();

	    areaListView = (ListView) findViewById(R.id.areaListView);
	    areaAdapter = new MyAdapter(this);
	    areaListView.setAdapter(areaAdapter);

	    loadDisplayMetrics();

	    hospitalListView = (ListView) findViewById(R.id.listView);
	    hospitalAdapter = new ListAdapter(this);
	    hospitalListView.setAdapter(hospitalAdapter);
	    // The hospital adapter also listens for scrolling, so it can redraw once the list comes to
	    // rest.
	    hospitalListView.setOnScrollListener(hospitalAdapter);
	    hospitalListView.setOnItemClickListener(new OnItemClickListener() {

		    @Override
		    public void onItemClick(AdapterView<?> arg0, View arg1, int index,
										long arg3) {

			    // Both branches build the same result, the tapped hospital's unit_id and
			    // unit_name, and differ only in the intent's target class. A type matching neither
			    // branch makes the tap do nothing.
			    if (type.equals("KuaisuyuyueActivity")) {
				    Intent intent = new Intent(YiyuanActivity.this, KuaisuyuyueActivity.class);
				    HospitalItem item = hospitalItems.get(index);
				    Bundle bundle = new Bundle();
				    intent.putExtra("unit_id", item.getUnit_id());
				    intent.putExtra("unit_name", item.getUnit_name());
				    // The result is set before finish, so the caller receives the chosen hospital
				    // as its activity result.
				    YiyuanActivity.this.setResult(RESULT_OK, intent);
				    YiyuanActivity.this.finish();
			    }
			    if (type.equals("BindingCardActivity")) {
				    Intent intent = new Intent(YiyuanActivity.this, BindingCardActivity.class);
				    HospitalItem item = hospitalItems.get(index);
				    Bundle bundle = new Bundle();
				    intent.putExtra("unit_id", item.getUnit_id());
				    intent.putExtra("unit_name", item.getUnit_name());
				    YiyuanActivity.this.setResult(RESULT_OK, intent);
				    YiyuanActivity.this.finish();
			    }

		    }
	    });

	    // The activity handler receives the reply. Its case 1 parses both the areas and the
	    // hospitals, and an empty reply offers a retry.
	    HospitalReq.requestUnitList(this, true, handler);
    }

	/**
	 * Area list adapter. getItem returns null and getItemId returns 0, so taps are handled only by
	 * the listener set in getView.
	 */
	static public class MyAdapter extends BaseAdapter {
		final YiyuanActivity activity;

	    public MyAdapter(YiyuanActivity activity) {
		    super();
		    this.activity = activity;
	    }

	    @Override
	    public int getCount() {
		    return activity.areaItems.size();
	    }

	    @Override
	    public Object getItem(int arg0) {
		    return null;
	    }

	    @Override
	    public long getItemId(int arg0) {
		    return 0;
	    }

	    @Override
	    public View getView(final int position, View view, ViewGroup arg2) {
		    if (view == null) {
			    view = LayoutInflater.from(this.activity.self).inflate(
					    R.layout.item_area, null);
		    }
		    TextView textView = (TextView) view
				    .findViewById(R.id.area_nameTextView);
		    RelativeLayout relativeLayout = (RelativeLayout) view
				    .findViewById(R.id.area_relativeLayout);

		    textView.setText(activity.areaItems.get(position).getArea_name());
		    // Reset to the plain background first, because a recycled row may still carry the
		    // selected drawable.
		    relativeLayout.setBackgroundResource(R.drawable.yiyuan_item_bg);
		    if (activity.selectedIndex == position) {
			    relativeLayout.setBackgroundResource(R.drawable.item_select);
		    }

		    // The listener sits on the text view and is recreated on each bind, so it captures the
		    // current position. For example, tapping position 2 sets selectedIndex to 2, takes
		    // areaId from areaItems.get(2), redraws the highlight and requests the hospital list
		    // again.
		    view.findViewById(R.id.area_nameTextView).setOnClickListener(
				    new OnClickListener() {
					    @Override
					    public void onClick(View v) {
						    activity.selectedIndex = position;
						    activity.areaId = activity.areaItems
								    .get(position).getArea_id();
						    activity.areaAdapter.notifyDataSetChanged();
						    // Passes false where onCreate passes true. The reply again goes to the
						    // activity handler.
						    HospitalReq.requestUnitListDefaultCity(
								    activity.self, false, activity.handler);
					    }
				    });
		    return view;
	    }

	}

	/**
	 * Hospital list adapter using a view holder. It also tracks scroll state and owns a handler
	 * that puts bitmaps into row images found by tag.
	 */
	public static class ListAdapter extends BaseAdapter implements
			OnScrollListener {
		public static final class ViewHolder {
			final ListAdapter adapter;
			public TextView titleView;
			public TextView subtitleView;

			public ViewHolder(final ListAdapter adapter) {
				this.adapter = adapter;
			}
		}

		final YiyuanActivity activity;
		ListView listView;

		public ListAdapter(final YiyuanActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return this.activity.hospitalItems.size();
		}

		@Override
		public Object getItem(final int position) {
			return this.activity.hospitalItems.get(position);
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}

		/**
		 * Every row reports type 1 of the two types declared in getViewTypeCount, so all rows
		 * share one recycling pool.
		 */
		@Override
		public int getItemViewType(final int position) {
			return 1;
		}

		@Override
		public boolean isEnabled(final int position) {
			return super.isEnabled(position);
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			// Remembers the parent list, so the image handler can search it by tag. getView must
			// have run before that handler can find anything.
			this.listView = ((ListView) parent);
			final ViewHolder holder;
			// New rows look up their two text views once. Recycled rows get them back from the
			// tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(this.activity.self).inflate(
						R.layout.item_hospital, null);
				holder = new ViewHolder(this);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.textView1);
				holder.subtitleView = (TextView) convertView
						.findViewById(R.id.textView2);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final HospitalItem hospitalItem = this.activity.hospitalItems.get(position);

			// Only the title view is filled from the hospital item.
			holder.titleView.setText(hospitalItem.getUnit_name());

			return convertView;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		/**
		 * True while the list is not scrolling. onScrollStateChanged writes it.
		 */
		private volatile boolean idle = true;

		@Override
		public void onScroll(final AbsListView view,
                             final int firstVisibleItem, final int visibleItemCount,
                             final int totalItemCount) {

		}

		@Override
		public void onScrollStateChanged(final AbsListView view,
				final int scrollState) {
			// When scrolling stops, the adapter redraws the visible rows.
			if (scrollState == SCROLL_STATE_IDLE) {
				this.idle = true;
				notifyDataSetChanged();
			} else {
				this.idle = false;
			}
		}

		private Handler handler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				// The tag is the current areaId, a dot and msg.what. For example, areaId "3" with
				// what 7 gives "3.7". If no visible view carries that tag, the bitmap is not
				// shown.
				final ImageView imageView = (ImageView) ListAdapter.this.listView
						.findViewWithTag(ListAdapter.this.activity.areaId
								+ "." + msg.what);
				final Bitmap bitmap = (Bitmap) msg.obj;
				if (imageView != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		};
	}

	public final void loadDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	}
	
	/**
	 * Handles network replies on the main thread, where msg.obj carries the raw response text.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Full reload. An empty or null reply opens a dialog whose confirm button repeats the
			// request and whose cancel button closes the screen.
			case 1:
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					// Areas and hospitals come from the same response text, and the hospitals are
					// filtered by the current areaId.
					areaItems = HospitalReq.parseAreaList(((String) msg.obj));
					hospitalItems = HospitalReq.parseHospitalListByKey(
							((String) msg.obj), areaId);

					loadDisplayMetrics();

					areaAdapter.notifyDataSetChanged();
					hospitalAdapter.notifyDataSetChanged();
				} else {
					Until.showDialogWithCallbacks(YiyuanActivity.this,
							"获取医院列表失败，是否重新获取", "提示", "确定", "取消",
							new ICallback() {
								@Override
								public void onFlishOnclik() {
									HospitalReq.requestUnitList(
											YiyuanActivity.this, true, handler);
								}
							}, new ICallback() {
								@Override
								public void onFlishOnclik() {
									YiyuanActivity.this.finish();
								}
							});
				}
				break;
			// Only the hospital list is parsed again, for the current areaId. An empty reply keeps
			// the old list unchanged.
			case 2:
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					hospitalItems = HospitalReq.parseHospitalListByKey(
							(String) msg.obj, areaId);
					hospitalAdapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
		};
	};

}
