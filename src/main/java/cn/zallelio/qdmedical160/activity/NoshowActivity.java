/*
 * Screen that lists the user's missed appointments. onCreate sends the request once, and the
 * handler field (NoshowActivity$1) receives the reply, parses it and calls showNoShowList. The
 * handler's dialog callback can send the request again.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.models.NoShowModel;
import cn.zallelio.qdmedical160.network.OrderDetailReq;

import java.util.List;

/**
 * 爽约记录
 */
public class NoshowActivity extends  BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noshow);
		
		((TextView)findViewById(R.id.tv_title)).setText("爽约记录");
		findViewById(R.id.btn_return).setOnClickListener(new NoshowActivity$2(this));

		// The handler field is already set here, because field initializers run before onCreate.
		OrderDetailReq.requestQueueMiss(mContext, 1, true,false, handler);
	}

	// 将爽约记录逐条加入列表布局
	static void showNoShowList(NoshowActivity activity, List<NoShowModel> list) {
		LayoutInflater inflater=LayoutInflater.from(activity.mContext);
		LinearLayout parentLayout=(LinearLayout) activity.findViewById(R.id.ll_parent);
		for (NoShowModel noShowModel : list) {
			// Inflating with attachToRoot false applies ll_parent's layout params; the row is then
			// attached explicitly by addView.
			View view=inflater.inflate(R.layout.item_queue_miss, parentLayout,false);
			((TextView)view.findViewById(R.id.tv_time)).setText(activity.getResources().getString(R.string.miss_time,noShowModel.getMiss_num()));
			((TextView)view.findViewById(R.id.tv_content)).setText(noShowModel.getMiss_msg());
			// Rows appear in list order, one per NoShowModel.
			parentLayout.addView(view);
		}
	}

	Handler handler = new NoshowActivity$1(this);

}
