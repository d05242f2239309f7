/*
 * Shows a hospital's branch units in a one-row, horizontally scrolling grid and the department
 * categories of the chosen unit in a list below it. onCreate reads unit_id and unit_name from the
 * intent, builds the list and sends FenyuanReq.requestDepGroup with the handler. Replies come back
 * to the handler as strings: what 1 rebuilds the units, categories, header button and description,
 * and what 2 refreshes only the categories. The adapters and click listeners share units, cats,
 * selectedIndex, classId, unitId and unitName. Each list is replaced before notifyDataSetChanged
 * is called, so views always draw from the current data.
 */
package cn.zallelio.qdmedical160.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.CatItem;
import cn.zallelio.qdmedical160.data.UnitItem;
import cn.zallelio.qdmedical160.network.CityReq;
import cn.zallelio.qdmedical160.network.FenyuanReq;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FenYuanActivity extends BaseActivity {
	FenYuanActivity activity;
	GridView unitGrid;
	List<UnitItem> units;
	List<CatItem> cats;
	ListView catList;
	TextView descriptionView; // 分院简介
	MyAdapter unitAdapter;
	ListAdapter catAdapter;
	/**
	 * Position in units of the highlighted branch. MyAdapter reads it to pick the highlighted
	 * background, and handler case 1 reads it to choose classId.
	 */
	int selectedIndex = 0;
	/**
	 * Stays "0" until a reply or a grid tap supplies a real class id. It is passed along as
	 * class_id when a category is opened.
	 */
	String classId = "0";
	PreferencesHelper preferences;
	/**
	 * Starts as the intent extra and changes when a different branch is tapped. Every new request
	 * and every button that opens another screen uses the value it holds at that moment.
	 */
	String unitId = "";
	String unitName = "";
	HorizontalScrollView unitScroll; // 分院滚动视图
	/**
	 * Created without a looper argument, so it binds to the thread that builds the activity.
	 * handleMessage therefore runs on that thread and may touch views directly.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// When this check on the reply text holds, a dialog offers a retry through
				// FenyuanReq.requestDepGroup or closes the activity; nothing else in this branch runs.
				if (Until.isNullOrEmpty((String) msg.obj)) {
					// 没有获取到内容
					showDepGroupRetry();
					return;
				}
				try {
					JSONObject jb = new JSONObject((String) msg.obj);
					// A positive status counts as success. Any other value shows the server's msg
					// text as a toast and leaves the screen as it was.
					if (jb.getInt("status") > 0) {
						JSONObject data = jb.getJSONObject("data");
						units = FenyuanReq.parseUnitList((String) msg.obj);
						if (units != null && !units.isEmpty()) {
							// selectedIndex survives between replies. For example, after the third
							// branch is tapped (index 2), the next reply takes its classId from
							// units.get(2).
							classId = units.get(selectedIndex).getClass_id();
							cats = FenyuanReq.parseClassCats((String) msg.obj, classId);
						}
						((TextView) findViewById(R.id.hospital_action_right))
								.setVisibility(View.VISIBLE);
						// "1" links the button to the home page and "0" to the introduction
						// screen. Any other value keeps whatever text and listener the button
						// already had. Both listeners read unitId when clicked, not when they are
						// bound.
						if (data.getString("has_home").equals("1")) {
							((TextView) findViewById(R.id.hospital_action_right))
									.setText("主页>");
							findViewById(R.id.hospital_action_right)
									.setOnClickListener(new View.OnClickListener() {

										public void onClick(View v) {
											Intent intent = new Intent(
													activity,
													HosipitalHomePageActivity.class);

											Bundle b = new Bundle();
											b.putString("unit_id", unitId);
											b.putString("city_id",
													preferences.getString("city_id"));

											intent.putExtras(b);
											activity.startActivity(intent);
										}
									});
						} else if (data.getString("has_home").equals("0")) {
							((TextView) findViewById(R.id.hospital_action_right))
									.setText("介绍 >");
							findViewById(R.id.hospital_action_right)
									.setOnClickListener(new View.OnClickListener() {

										public void onClick(View v) {
											Intent i = new Intent(activity,
													HospitaljieshaoActivity.class);
											i.putExtra("unit_id", unitId);
											i.putExtra("unit_name", unitName);
											activity.startActivity(i);
										}
									});
						}
						((TextView) findViewById(R.id.hospital_name_txt_view))
								.setText(data.getString("unit_name"));
						// Text parsed from the same reply fills the description. An empty result
						// hides the description view instead of showing a blank line.
						String info = FenyuanReq
								.parseYuyueTime((String) msg.obj);
						if (!Until.isNullOrEmpty(info)) {
							descriptionView.setText(info);
						} else {
							descriptionView.setVisibility(View.GONE);
						}
						// The grid only appears when there are at least two branches.
						// setupUnitGrid builds it once, and later replies only refresh it.
						if (units != null && units.size() > 1) {
							setupUnitGrid();
							unitAdapter.notifyDataSetChanged();
						} else {
							// 如果没有分院
							unitScroll.setVisibility(View.GONE);
						}
						// 更新科室列表
						catAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(activity, jb.getString("msg"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A malformed reply is logged, and a dialog offers a retry or closes the
					// activity.
					e.printStackTrace();
					showDepGroupRetry();
				}
				break;
			case 2:
				// 显示相应的分院
				if (!Until.isNullOrEmpty((String) msg.obj)) {

					// Categories are filtered by the classId held when the reply arrives, which
					// the grid tap sets.
					cats = FenyuanReq.parseClassCats(
							(String) msg.obj, classId);
					catAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};

	/** Offers to ask for the department groups again, or closes the screen. */
	final void showDepGroupRetry() {
		// The confirm button repeats the department-group request for the current unitId. The
		// cancel button closes the screen.
		Until.showDialogWithCallbacks(activity,
				"获取医院科室列表失败，是否重新获取", "提示", "确定", "取消",
				new ICallback() {

					public void onFlishOnclik() {
						FenyuanReq.requestDepGroup(activity, unitId, true, handler);
					}
				}, new ICallback() {

					public void onFlishOnclik() {
						activity.finish();
					}
				});
	}

	// 设置分院列表
	public final void setupUnitGrid() {
		// The grid is built once. Its size and column count stay fixed to the number of units at
		// that first call.
		if (unitGrid != null)
			return;
		unitGrid = (GridView) findViewById(R.id.grid_view_hospital);
		unitAdapter = new MyAdapter();
		unitGrid.setAdapter(unitAdapter);
		final int cnt = units.size();
		DisplayMetrics m = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(m);
		float density = m.density;
		// Each column is 145 dp, so the grid is as wide as all its columns together. For example,
		// 3 units at density 2.0 give 3×145×2 = 870 px, with 290 px per column, inside the
		// horizontal scroll view.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (cnt * 145 * density), LinearLayout.LayoutParams.MATCH_PARENT);
		unitGrid.setLayoutParams(params);
		unitGrid.setColumnWidth((int) (145 * density));
		unitGrid.setStretchMode(GridView.NO_STRETCH);
		// One column per unit keeps every branch in a single row.
		unitGrid.setNumColumns(cnt);
		unitGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 显示相应的分院科室
				String unitIdNew = units.get(position).getUnit_id();
				// A different unit triggers FenyuanReq.requestDepGroup, the same call used on create; tapping
				// the current unit calls FenyuanReq.requestDepLevel2 instead.
				if (!unitIdNew.equals(unitId)) {
					unitId = unitIdNew;
					unitName = units.get(position).getClass_name();
					((TextView) findViewById(R.id.hospital_name_txt_view))
							.setText(unitName);

					// 更新分院信息
					FenyuanReq.requestDepGroup(activity, unitId,
							true, handler);
				} else {
					FenyuanReq.requestDepLevel2(activity, unitId,
							false, handler);
				}
				// These are set right after the request is sent, on the handler's thread. A later
				// reply handled by case 1 therefore already sees the new selectedIndex and
				// classId.
				selectedIndex = position;
				classId = units.get(position).getClass_id();
				unitAdapter.notifyDataSetChanged();

			}
		});

		// Simulates a tap on the branch that matches the current unitId, so its highlight and
		// classId are set. Because the ids are equal, the tap takes the requestDepLevel2 branch.
		for (int i = 0; i < cnt; i++) {
			if (units.get(i).getUnit_id().equals(this.unitId)) {
				unitGrid.performItemClick(unitGrid.getChildAt(i), i, 0);
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospitaltab);
		activity = this;
		preferences = new PreferencesHelper(activity);
		unitId = getIntent().getStringExtra("unit_id");
		unitName = getIntent().getStringExtra("unit_name");
		((TextView) findViewById(R.id.hospital_name_txt_view))
				.setText(unitName);
		findViewById(R.id.hosipital_back).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						activity.finish();
					}
				});
		// Hidden until a successful reply sets its text and listener.
		findViewById(R.id.hospital_action_right).setVisibility(View.INVISIBLE);
		unitScroll = (HorizontalScrollView) findViewById(R.id.scrollView_hospital);
		descriptionView = (TextView) findViewById(R.id.hospital_txt_view);

		// Empty lists give both adapters a valid count of zero before the first reply arrives.
		units = new ArrayList<UnitItem>();
		cats = new ArrayList<CatItem>();
		catList = (ListView) findViewById(R.id.hospital_fenya);
		catAdapter = new ListAdapter();
		catList.setAdapter(catAdapter);
		catList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The category screen receives the branch, class and category chosen at the moment
				// of the tap.
				Intent i = new Intent(activity, KeshiActivity.class);
				CatItem item = cats.get(position);
				i.putExtra("unit_id", unitId);
				i.putExtra("class_id", classId);
				i.putExtra("cat_id", item.getCat_no());
				i.putExtra("cat_name", item.getCat_name());
				activity.startActivity(i);
			}
		});
		FenyuanReq.requestDepGroup(activity, unitId, true, handler);
	}

	/**
	 * getItem and getItemId return placeholders. The grid click listener indexes units directly by
	 * position instead.
	 */
	public class MyAdapter extends BaseAdapter {

		public int getCount() {
			return units.size();
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.hospital_item_unit, parent, false);
			}
			TextView titleText = (TextView) convertView
					.findViewById(R.id.hos_item_txt_name);
			RelativeLayout layout = (RelativeLayout) convertView
					.findViewById(R.id.re_bj_hos);
			titleText.setText(units.get(position).getClass_name());
			// The default background is set every time because views are recycled. Without this, a
			// reused view would keep the highlight from another position.
			layout.setBackgroundResource(R.drawable.hosipital_btn_bj_def);
			// 设置选中样式！
			if (selectedIndex == position)
				layout.setBackgroundResource(R.drawable.hosipital_btn_bj_hig);
			return convertView;

		}
	}

	public class ListAdapter extends BaseAdapter {

		public int getCount() {
			return cats.size();
		}

		public Object getItem(int arg0) {
			return cats.get(arg0);
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder saves looking up the label again each time a row view is reused.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.hospital_list_item, parent, false);
				holder = new ViewHolder();
				holder.label = (TextView) convertView
						.findViewById(R.id.hospital_fenyuan_txt_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CatItem item = cats.get(position);
			holder.label.setText(item.getCat_name());
			return convertView;
		}

		@Override
		public boolean isEnabled(int position) {
			return super.isEnabled(position);
		}

		public final class ViewHolder {
			public TextView label;
		}

	}
}
