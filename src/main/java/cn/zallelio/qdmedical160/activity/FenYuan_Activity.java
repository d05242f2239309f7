/*
 * Department picker for one hospital unit, opened with the unit_id and unit_name extras. It links
 * three lists: a horizontal grid of class entries (unitList), the categories of the chosen class
 * (catList), and the departments of the chosen category (depList). Helper classes work directly on
 * its package-private fields: handlers fill the lists from FenyuanReq replies, listeners change
 * the selection fields and send new requests, and a department tap returns the result. The lists
 * and adapters must exist before the first requests, because the handlers use them.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.CatItem;
import cn.zallelio.qdmedical160.data.DepItem;
import cn.zallelio.qdmedical160.data.UnitItem;
import cn.zallelio.qdmedical160.network.FenyuanReq;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class FenYuan_Activity extends BaseActivity {

	FenYuan_Activity activity;

	GridView unitGridView;
	FenYuan_Activity$MyAdapter unitGridAdapter;

	ListView catListView;
	FenYuan_Activity$ListAdapter catListAdapter;

	ListView depListView;
	FenYuan_Activity$MyAdapter2 depListAdapter;

	HorizontalScrollView unitScrollView;

	List<UnitItem> unitList;
	List<CatItem> catList;
	List<DepItem> depList;

	/**
	 * Index of the highlighted grid cell, read by both MyAdapter and ListAdapter.
	 */
	int selectedPosition = 0;
	/**
	 * The current category selection, set together on each category choice; DepsHandler reads the
	 * class id and category number when parsing departments.
	 */
	String selectedClassId = "0";
	String selectedCatNo = "0";
	String selectedCatName = "0";

	String unitId = "0";
	String classId = "0";
	String extraValue = "0";
	String unitName = "0";
	
	PreferencesHelper preferencesHelper;

	/**
	 * Both handlers are bound to the looper of the thread that constructs the activity, so replies
	 * are handled on that thread.
	 */
	Handler depsHandler = new FenYuan_Activity$DepsHandler(this);

	Handler classesHandler = new FenYuan_Activity$ClassesHandler(this);
	
	/** 调整GridView列的宽度，去掉多余列和边距 */	
	public final void adjustGridColumns() {
		// 获取分类项目的数目
		int itemNum = unitList.size();

		// The grid is as wide as itemNum * 141 dp in pixels, with 140 dp columns; for example, 3
		// entries at density 2.0 give a width of 846 px and columns of 280 px.
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		float density = dm.density;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (itemNum * 141 * density), LinearLayout.LayoutParams.FILL_PARENT);

		// set gridview layout params
		unitGridView.setLayoutParams(params);
		// set column width
		unitGridView.setColumnWidth((int) (140 * density));

		// NO_STRETCH and one column per entry keep every entry in a single row within the width
		// set above.
		unitGridView.setHorizontalSpacing(1);
		unitGridView.setStretchMode(GridView.NO_STRETCH);
		unitGridView.setNumColumns(itemNum);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fenyuanactivity);

		// Must be set before the adapters are built, since MyAdapter2 takes its inflater from this
		// field.
		activity = this;

		unitId = this.getIntent().getStringExtra("unit_id");
		unitName = this.getIntent().getStringExtra("unit_name");

		TextView titleView = (TextView) this.findViewById(R.id.actionBar_text);

		titleView.setText(unitName);

		this.findViewById(R.id.action_back).setOnClickListener(
				new FenYuan_Activity$BackClickListener(this));

		this.findViewById(R.id.yiyuan_xiaoxi_img).setVisibility(View.VISIBLE);

		unitScrollView = (HorizontalScrollView) this
				.findViewById(R.id.deptTree_hscrollview);

		// Starting with empty lists lets the adapters report zero items until the handlers replace
		// the lists.
		unitList = new ArrayList<UnitItem>();
		catList = new ArrayList<CatItem>();
		depList = new ArrayList<DepItem>();

		unitGridView = (GridView) findViewById(R.id.categray_gridview);
		unitGridAdapter = new FenYuan_Activity$MyAdapter(this);

		unitGridView.setAdapter(unitGridAdapter);

		// tempData
		DepItem tempItem = new DepItem();
		tempItem.setCat_no("20");
		tempItem.setDep_id("10");
		tempItem.setDep_name("11111");
		depList.add(tempItem);

		catListView = (ListView) this.findViewById(R.id.categray_listView);
		catListAdapter = new FenYuan_Activity$ListAdapter(this);

		catListView.setAdapter(catListAdapter);
		
		preferencesHelper = new PreferencesHelper(this);

		depListView = (ListView) findViewById(R.id.fenyuan_list);
		depListAdapter = new FenYuan_Activity$MyAdapter2(this);

		depListView.setAdapter(depListAdapter);

		// 获取科室二级
		FenyuanReq.requestDepLevel2(activity, unitId, false, depsHandler);

		depListView.setOnItemClickListener(new FenYuan_Activity$DepClickListener(this));

		catListView.setOnItemClickListener(new FenYuan_Activity$CatClickListener(this));

		// 查询一级科室分类（column列表数据）
		FenyuanReq.requestDepGroup(activity, unitId, true, classesHandler);
	}
}
