/*
 * Shows a unit's online-payment list: onCreate binds the views and reads unit_id and title from
 * the intent extras, and each onResume requests the list through HosHomePageReq. OnlinePayHandler
 * receives the reply, fills payItems and sets up the list view. The same load runs again when the
 * payment page, started with request code 1000, returns RESULT_OK.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.OnLinePayItem;
import cn.zallelio.qdmedical160.network.HosHomePageReq;

import java.util.ArrayList;
import java.util.List;

public class HosHomePageOnlinePay extends BaseActivity {
	
	TextView titleView;
	TextView backView;
	TextView noDataView;
	ListView listView;
	
	Context context;
	/**
	 * Built during field initialization, before onCreate runs; it reads context, pageActivity and
	 * payItems only when a reply arrives, and the request is first sent from onResume, after
	 * onCreate has set them.
	 */
	Handler handler = new OnlinePayHandler(this);
	HosHomePageOnlinePay pageActivity;

	List<OnLinePayItem> payItems;
	String unit_id;
	String title;
	
	final void loadOnlinePayList() {
		// Replies go to handler; OnlinePayHandler acts only on messages whose what is 0.
		HosHomePageReq.requestPayList(context, unit_id, 0, true, false, handler);
	};
	
	public final void goBack() {
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reload the list when the payment page returns successfully
		if(resultCode == RESULT_OK && requestCode == 1000){
			loadOnlinePayList();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hoshomepage_listview);
		
		ButterKnife.inject(this);
		
		context = this;
		pageActivity = this;
		payItems = new ArrayList<OnLinePayItem>();
		
		// getExtras() must be non-null here, so the launching intent has to carry extras; a
		// missing key gives a null string.
		unit_id = getIntent().getExtras().getString("unit_id");
		title = getIntent().getExtras().getString("title");
		titleView.setText(title);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the list each time the page comes back to
		// the foreground.
		loadOnlinePayList();
	}
}
