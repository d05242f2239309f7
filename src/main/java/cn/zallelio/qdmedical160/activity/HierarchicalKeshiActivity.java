/*
 * Lets the user pick a department from a two-level list and returns the choice to the caller.
 * onCreate sets up both lists and requests the department tree, and handler parses the reply into
 * categories and shows the first category's children. Tapping a category with children highlights
 * it and swaps in its children. Tapping a category without children, or any child, ends the
 * activity with RESULT_OK and the catNo and catName extras.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.KeShiItem;
import cn.zallelio.qdmedical160.network.KeshilistReq;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

//选择科室
public class HierarchicalKeshiActivity extends BaseActivity {
	private ListView categoryListView, childListView;

	HierarchicalKeshiActivity$KeshiAdapter categoryAdapter;//父级
	HierarchicalKeshiActivity$KeshiChildAdapter childAdapter;//子级
	List<KeShiItem> categories;//父级项目
	List<KeShiItem> childItems;//子级项目

	/**
	 * Message 1 carries the raw reply string; a null or empty string counts as a failure.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 获得树列表
			case 1:
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					// Replaces the list instead of filling it; categoryAdapter reads the field
					// through the activity, so it sees the new list.
					categories = KeshilistReq.parseKeshiList((String) msg.obj);
					categoryAdapter.notifyDataSetChanged();
					if (!categories.isEmpty()) {
						// Mirrors a tap on the first category, which is why the category adapter's
						// selection starts at 0.
						for (KeShiItem subItem : categories.get(0).getChlid()) {
							childItems.add(subItem);
						}
					}
					childAdapter.notifyDataSetChanged();
				} else {
					// Confirming requests the list again with the same handler; cancelling closes
					// the activity without setting a result.
					Until.showDialogWithCallbacks(mContext, "获取科室信息失败，是否重新获取",
							"提示","确定", "取消",new ICallback(){
								@Override
								public void onFlishOnclik() {
									KeshilistReq.requestCatList(mContext, true,
											handler);
								}},new ICallback(){//取消
								@Override
								public void onFlishOnclik() {
									HierarchicalKeshiActivity.this.finish();
								}});
				}
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keshi_hierarchical);

		TextView actTitle = (TextView) findViewById(R.id.topbar_title);
		actTitle.setText("选择科室");

		TextView cancleBtn = (TextView) findViewById(R.id.cancle);
		cancleBtn.setVisibility(View.VISIBLE);
		cancleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		categoryListView = (ListView) findViewById(R.id.catList);
		categories = new ArrayList<KeShiItem>();
		categoryAdapter = new HierarchicalKeshiActivity$KeshiAdapter(this, this);
		categoryListView.setAdapter(categoryAdapter);
		categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 如果有子目录则显示子目录，若无则返回
				if (!categories.get(position).getChlid().isEmpty()) {
					categoryAdapter.setSelectedIndex(position);
					// The same list object is cleared and refilled because childAdapter holds that
					// reference; assigning a new list would leave the adapter showing the old one.
					if (!childItems.isEmpty()) {
						childItems.clear();
					}
					for (KeShiItem subItem : categories.get(position)
							.getChlid()) {
						childItems.add(subItem);
					}
					childAdapter.notifyDataSetChanged();
				} else {
					// A category with no children is itself a final choice and is returned
					// directly.
					Intent it = new Intent();
					it.putExtra("catNo", categories.get(position).getCatNo());
					it.putExtra("catName", categories.get(position).getCatName());
					setResult(RESULT_OK, it);
					finish();
				}
			}
		});

		childListView = (ListView) findViewById(R.id.childList);
		childItems = new ArrayList<KeShiItem>();
		childAdapter = new HierarchicalKeshiActivity$KeshiChildAdapter(this, this, childItems);
		childListView.setAdapter(childAdapter);
		childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent();
				it.putExtra("catNo", childItems.get(position).getCatNo());
				it.putExtra("catName", childItems.get(position).getCatName());
				setResult(RESULT_OK, it);
				finish();
			}
		});

		// Issued only after both adapters exist, because handler notifies both of them.
		KeshilistReq.requestCatList(mContext, true, handler);

	}
}
