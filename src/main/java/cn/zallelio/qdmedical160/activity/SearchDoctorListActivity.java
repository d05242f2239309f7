/*
 * Lets the user search doctors by keyword and shows the results in a paging list. onCreate
 * installs one of three paging listeners according to the list type, and that type survives
 * recreation through the saved state. Each listener posts its requests to handler2
 * (SearchResultHandler), which replaces or appends to the shared doctors list that MyAdapter
 * renders. The keyword, unit, department, city and page live in package fields that the listeners
 * and handlers read and write directly. Tapping a row opens the doctor's details when a user id is
 * stored, and otherwise sends the user to log in.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.DoctorItem;
import cn.zallelio.qdmedical160.listview.NyListView;
import cn.zallelio.qdmedical160.until.AsynImageLoader;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

public class SearchDoctorListActivity extends DoctorListChooiceBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	ImageView clearButton;
	EditText searchEdit;
	TextView cancleButton, searchButton, emptyTip;

	/**
	 * 是否应该点击退出按钮直接退出 是的话，弹出退出提示框 否的话,返回上级
	 */
	String exitOnBack = "0";
	String sortType = "1";
	/** 分页相关 **/
	int page = 1;
	/**
	 * The unit, department and city filters are sent with every request and are replaced by the
	 * extras of an activity result with code 12.
	 */
	String unitId = "";
	String depId = "";
	String cityId3 = "";
	String category = "0";
	/**
	 * The last non-empty search text; it is empty until the first search.
	 */
	String keyword = "";
	NyListView listView;
	MyAdapter adapter;
	/**
	 * The adapter reads this list, and SearchResultHandler swaps the reference on each first-page
	 * result, so code must read the field each time rather than keep its own copy.
	 */
	List<DoctorItem> doctors;
	/**
	 * Chooses the paging listener in onCreate; a value that matches none of the three types
	 * installs no listener.
	 */
	private String listType;
	/**
	 * Points to this activity once onCreate runs, for helpers that need a Context.
	 */
	SearchDoctorListActivity activity;
	PreferencesHelper prefs2;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 12 is acted on, whatever the request code; the returned Intent must
		// then carry extras with the new unit, department and city.
		switch (resultCode) {
		case 12:
			doctors.clear();
			adapter.notifyDataSetChanged();
			Bundle bndl = data.getExtras();
			unitId = bndl.getString("unit_id");
			depId = bndl.getString("dep_id");
			cityId3 = bndl.getString("city_id");
			// The list is emptied first, so old rows are not shown while page 1 loads under the
			// new filters.
			listView.startRefresh();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clearing the text leaves keyword and the current results as they were.
		case R.id.searchview_clear:
			searchEdit.setText("");
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state is checked first, so a recreated activity keeps its list type instead of
		// rereading the intent.
		if (savedInstanceState != null)
			listType = savedInstanceState.getString(Config.LIST_TYPE_KEY);
		else
			listType = this.getIntent().getStringExtra(Config.LIST_TYPE_KEY);
		setContentView(R.layout.activity_searchdoctorlist);
		activity = this;
		prefs2 = new PreferencesHelper(this);
		// A city_id extra overrides the city stored in preferences.
		if (getIntent().hasExtra("city_id")) {
			cityId3 = getIntent().getStringExtra("city_id");
		} else {
			cityId3 = prefs2.getString("city_id");
		}
		emptyTip = (TextView) this.findViewById(R.id.empty_tip);
		searchEdit = (EditText) this.findViewById(R.id.searchview_edit);
		clearButton = (ImageView) this.findViewById(R.id.searchview_clear);
		clearButton.setOnClickListener(this);
		cancleButton = (TextView) this.findViewById(R.id.searchview_cancel);
		searchButton = (TextView) this.findViewById(R.id.searchview_search);
		
		cancleButton.setOnClickListener(new SearchCancelListener(this));
		searchEdit.setOnEditorActionListener(new EditorActionListener(this));
		searchButton.setOnClickListener(new SearchClickListener(this));

		listView = (NyListView) findViewById(R.id.doctor_list);
		doctors = new ArrayList<DoctorItem>();
		adapter = new MyAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Load-more stays off until a first page comes back full.
		listView.setPullLoadEnable(false);

		if (listType.equals(Config.TYPE_JIAHAO))
			listView.setNyListViewListener(new JiahaoPagingListener(this));
		else if (listType.equals(Config.TYPE_ZIXUN))
			listView.setNyListViewListener(new ZixunPagingListener(this));
		else if (listType.equals(Config.TYPE_VIP))
			listView.setNyListViewListener(new VipPagingListener(this));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PreferencesHelper helper2 = new PreferencesHelper(activity);
		if (null != helper2.getString("f_id") && !helper2.getString("f_id").equals("")) {
			// The row position is shifted down by one to index doctors, so row 1 opens
			// doctors.get(0); this assumes one list row sits before the data.
			int pos = position - 1;
			DoctorItem doctor = doctors.get(pos);
			Intent intent = new Intent(activity, DocDetalActivity.class);
			intent.putExtra("unit_id", doctor.getUnit_id());
			intent.putExtra("dep_id", doctor.getDep_id());
			intent.putExtra("doc_id", doctor.getDoctor_id());
			intent.putExtra("doc_name", doctor.getDoctor_name());
			startActivity(intent);

		} else {
			Toast.makeText(activity, "请先登陆", 3000).show();
			Intent intent = new Intent(this, LoginActivity.class);
			this.startActivity(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, with repeat count 0, is intercepted; held-down repeats fall
		// through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (exitOnBack.equals("1")) {
				showExitAlert();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Restored in onCreate so the same paging listener is installed after recreation.
		outState.putString(Config.LIST_TYPE_KEY, listType);
	}

	/**
	 * It is created during construction, so it exists before onCreate installs the listeners that
	 * post to it.
	 */
	Handler handler2 = new SearchResultHandler(this);

	/**
	 * Renders activity.doctors, and its scroll callbacks keep an idle flag that is passed to
	 * AsynImageLoader with each row.
	 */
	public static class MyAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
		private LayoutInflater inflater;
		final SearchDoctorListActivity activity;
		/**
		 * Taken from getView's parent so ImageLoadHandler can find rows by tag; it is null until
		 * the first row is built.
		 */
		ListView listView;

		public MyAdapter(SearchDoctorListActivity context, Context context2) {
			activity = context;
			inflater = LayoutInflater.from(context2);
		}

		@Override
		public int getCount() {
			// The field is read on every call, so the count follows the list after
			// SearchResultHandler swaps it.
			return activity.doctors.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.doctors.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			listView = (ListView) parent;
			// A new row is inflated on every call, so no tag or image carries over from a recycled
			// view.
			convertView = inflater.inflate(R.layout.search_doctor_list_item, null);
			TextView doctorName = (TextView) convertView.findViewById(R.id.doctor_name);
			TextView doctorTitle = (TextView) convertView.findViewById(R.id.doctor_title);
			TextView unitName = (TextView) convertView.findViewById(R.id.unit_name);
			TextView depName = (TextView) convertView.findViewById(R.id.dep_name);
			TextView expert = (TextView) convertView.findViewById(R.id.expert);

			ImageView head = (ImageView) convertView.findViewById(R.id.photo);

			doctorName.setText(activity.doctors.get(position).getDoctor_name());
			doctorTitle.setText(Until.getDoctorTitle(activity.doctors.get(position).getZcid()));
			unitName.setText(activity.doctors.get(position).getUnit_name());
			depName.setText(activity.doctors.get(position).getDep_name());
			expert.setText(activity.doctors.get(position).getExpert());

			// the tag lets ImageLoadHandler find this view once the image arrives
			head.setTag(position);
			// A non-null result is shown at once; otherwise the image can arrive later on handler
			// under this position, which matches the tag set above.
			Bitmap b = AsynImageLoader.loadImage(activity.activity, activity.doctors.get(position).getImage(), position, idle, handler);
			if (b != null) {
				head.setImageBitmap(b);
			}
			return convertView;
		}

		@Override
		public boolean isEnabled(int position) {
			// BaseAdapter's getItemViewType returns 0 for every row and it is not overridden here,
			// so every row stays enabled.
			return getItemViewType(position) == 1 ? false : super.isEnabled(position);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}

		/**
		 * Set false while the list scrolls and true when it stops; getView reads it for each image
		 * request.
		 */
		private volatile boolean idle = true;
		private Handler handler = new ImageLoadHandler(this);

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				idle = false;
			} else {
				idle = true;
				// When scrolling stops, the visible rows are rebuilt and request their images
				// again with idle set to true.
				notifyDataSetChanged();
			}

		}

	}

}
