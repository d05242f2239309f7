/*
 * Screen listing the doctors the user follows, shown in a swipe list with an empty-state label.
 * onCreate connects the adapter and the swipe listener to the shared collections list and requests
 * the list through collectionHandler. onResume requests it again when Config.collectionChangeFlag
 * has been set elsewhere, then clears the flag.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.CollectionItem;
import cn.zallelio.qdmedical160.network.CollectionReq;
import cn.zallelio.qdmedical160.swipelistview.SwipeListView;
import cn.zallelio.qdmedical160.until.Config;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity implements
		View.OnClickListener {
	CollectionActivity activity;
	TextView titleText;
	TextView backButton;
	String type = "0";
	SwipeListView swipeList;
	CollectionActivity$MyAdapter adapter;
	List<CollectionItem> collections;
	/**
	 * Row index of the last unfollow click. The row button listener writes it just before removing
	 * that row.
	 */
	int selectedPosition = 0;
	TextView emptyText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		activity = this;
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("我的关注");
		backButton = (TextView) findViewById(R.id.back_text);
		backButton.setOnClickListener(this);

		swipeList = (SwipeListView) findViewById(R.id.unit_list);
		emptyText = (TextView) findViewById(R.id.empty_text);

		collections = new ArrayList<CollectionItem>();
		adapter = new CollectionActivity$MyAdapter(this, this);
		swipeList.setAdapter(adapter);
		swipeList.setSwipeListViewListener(new CollectionActivity$2(this));

		CollectionReq.requestCollections(activity, true, collectionHandler);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_text:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any non-empty flag triggers a reload. Clearing it afterwards stops the next resume from
		// fetching again unless something sets the flag anew.
		if (!Config.collectionChangeFlag.equals("")) {
			CollectionReq.requestCollections(activity, true, collectionHandler);
			Config.collectionChangeFlag="";
		}
	}

	Handler collectionHandler = new CollectionActivity$1(this);
}
