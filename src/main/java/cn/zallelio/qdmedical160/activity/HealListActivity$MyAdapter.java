/*
 * Builds the rows of the health news list from the activity's groups, each group holding one or
 * more health items. A group with one item gets a single row layout. A larger group gets a header
 * row for its first item plus one child row for each further item, and the final child uses a
 * separate last-row layout. Every image view is tagged from its row position and item index, and
 * the same pair goes to AsynImageLoader.loadImage with imageHandler, whose messages find the view
 * by that tag. Tapping any row or child opens WebzixunActivity with that item as the "item" extra.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.GetHealthItem;
import cn.zallelio.qdmedical160.data.HealthItem;
import cn.zallelio.qdmedical160.until.AsynImageLoader;

import java.util.List;

/**
 * MyAdapter 适配器
 */
public class HealListActivity$MyAdapter extends BaseAdapter {

	/**
	 * Owning activity; every adapter method reads its items field at call time, so reassigning
	 * that list in the activity is still seen here.
	 */
	final HealListActivity activity;

	/**
	 * Sets loaded bitmaps on the main thread. An arg1 of -1 means the single-item layout, which is
	 * tagged with the Integer position alone. Any other arg1 builds the string tag position|index,
	 * so what 3 and arg1 2 looks for "3|2". If no view in the list carries the tag, the lookup
	 * returns null and the bitmap is dropped.
	 */
	private Handler imageHandler=new Handler(){
	public void handleMessage(Message msg){
		if(msg.arg1==-1){//单一新闻
			ImageView imageView=(ImageView) listView.findViewWithTag(msg.what);
			Bitmap bitmap=(Bitmap) msg.obj;
			if(imageView!=null)
				imageView.setImageBitmap(bitmap);
		}else{
			ImageView imageView=(ImageView) listView.findViewWithTag(msg.what+"|"+msg.arg1);
			Bitmap bitmap=(Bitmap) msg.obj;
			if(imageView!=null)
				imageView.setImageBitmap(bitmap);
		
		}
	}
	};
	private LayoutInflater inflater;  //得到一个LayoutInfalter对象用来导入布局
	/**
	 * Set from the parent on every getView call; imageHandler searches it for tagged image views.
	 */
	ListView listView;
	public HealListActivity$MyAdapter(HealListActivity activity, Context context) 
	{
	super();
	this.activity=activity;
	this.inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Type 0 for a group with exactly one item, type 1 otherwise; getViewTypeCount must stay
		// at 2 to cover both values.
		return activity.items.get(position).getHealthItem().size() == 1 ? 0
				: 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int pos, View contentView, ViewGroup parent) {
		ListView listView = (ListView) parent;
		this.listView = listView;
		GetHealthItem item = activity.items.get(pos);
		View view = null;
		// 如果只有一条新闻
		if (getItemViewType(pos) == 0) {
			view = inflater.inflate(R.layout.heal_list_item, null);
			TextView title = (TextView) view.findViewById(R.id.itemTitle);
			TextView content = (TextView) view.findViewById(R.id.itemTime);
			TextView description = (TextView) view.findViewById(R.id.description);

			final ImageView image = (ImageView) view.findViewById(R.id.itemImage);
			final HealthItem item1=item.getHealthItem().get(0);
			// The Integer tag matches the arg1 == -1 branch of imageHandler.
			image.setTag(pos); 
			title.setText(item1.getTitle());
			content.setText(item1.getAdd_time());
			description.setText(item1.getDescription());
			// A non-null result is shown right away; imageHandler can still set a bitmap through
			// the same position and -1 pair.
			Bitmap bitmap = AsynImageLoader.loadImage(activity.activity, 
					item1.getImage(), pos, -1, true, imageHandler);
			if (bitmap != null)
				image.setImageBitmap(bitmap);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(activity.activity,WebzixunActivity.class);
					intent.putExtra("item", item1);
					activity.startActivity(intent);
				}
			});

		} else { 
			view = inflater.inflate(R.layout.heal_list_child_item, null);
			final List<HealthItem> items = item.getHealthItem();
			final LinearLayout parentLayout = (LinearLayout) view
			.findViewById(R.id.childLayout);
			TextView title = (TextView) view.findViewById(R.id.itemTitle);
			final ImageView image = (ImageView) view.findViewById(R.id.itemImage);
			
			// Index 100 keeps the header tag apart from child tags, which use indexes from 1
			// upward, so row 3 gets "3|100".
			image.setTag(pos + "|" + 100);
			final HealthItem item1=item.getHealthItem().get(0);
			view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(activity.activity,WebzixunActivity.class);
						intent.putExtra("item", item1);
						activity.startActivity(intent);
					}});
			title.setText(item1.getTitle());
			Bitmap bitmap = AsynImageLoader.loadImage(activity.activity, 
					item1.getImage(), pos, 100, true, imageHandler);
			if (bitmap != null)
				image.setImageBitmap(bitmap);

		
			// Empties the container before adding, so it holds only this group's children.
			parentLayout.removeAllViews();
			addChildItems(items, parentLayout, pos);
		}
		return view;
	}
	private void addChildItems(List<HealthItem> childItems, 
			LinearLayout parentLayout, final int pos) {
		// Starts at 1 because item 0 is already shown as the header. For three items this adds
		// children 1 and 2, and child 2 gets the last-row layout.
		for (int i = 1; i < childItems.size(); i++) {
			final HealthItem item = childItems.get(i);
			View view = inflater
					.inflate(R.layout.heal_list_child_item_down, null);
			// The last child's plain layout is replaced by the last-row layout before any listener
			// or text is set on it.
			if (i == childItems.size() - 1)
				view = inflater
						.inflate(R.layout.heal_list_child_item_last, null);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(activity.activity,WebzixunActivity.class);
					intent.putExtra("item", item);
					
					activity.startActivity(intent);
				}});
			TextView title = (TextView) view.findViewById(R.id.itemTitle);
			ImageView image = (ImageView) view.findViewById(R.id.itemImage);
			// Matches the tag imageHandler builds from pos and i, for example "3|1".
			image.setTag(pos + "|" + i);
			
			title.setText(item.getTitle());
			Bitmap bitmap = AsynImageLoader.loadImage(activity.activity, 
					item.getImage(), pos, i, true, imageHandler);
			if (bitmap != null)
				image.setImageBitmap(bitmap);			parentLayout.addView(view);			
		}
	}
}
