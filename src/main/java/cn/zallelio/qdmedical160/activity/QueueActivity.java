/*
 * Shows the queue state for one UserYuYueItem and lets the user refresh it. onCreate restores or
 * receives the item, wires the back and refresh buttons, and sends the queue requests. Every reply
 * goes to the handler field, which fills the number and wait-time text views.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.UserYuYueItem;
import cn.zallelio.qdmedical160.network.OrderDetailReq;

public class QueueActivity extends BaseActivity {
	UserYuYueItem yuyueItem;
	String unitId;
	String yuyueId;
	String yuyueConfigTime;
	Handler handler = new QueueActivity$1(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// An item from a saved state takes priority over the intent extra.
		if (savedInstanceState != null) {
			yuyueItem = (UserYuYueItem) savedInstanceState
					.getSerializable("userYuYueItem");
		} else {
			yuyueItem = (UserYuYueItem) getIntent().getSerializableExtra(
					"userYuYueItem");
		}

		setContentView(R.layout.activity_qh_fragment);
		((TextView) findViewById(R.id.md_title_tx)).setText("排队情况");
		((TextView) findViewById(R.id.md_back_tx))
				.setOnClickListener(new QueueActivity$2(this));

		TextView commitBtn = (TextView) findViewById(R.id.md_commit_tx);
		commitBtn.setVisibility(View.VISIBLE);
		commitBtn.setText("刷新");
		commitBtn.setOnClickListener(new QueueActivity$3(this));

		// For this launch type two requests are sent: code 1 here and code 0 below. Both replies
		// write the same two text views, so whichever reply arrives later is what stays on screen.
		if (getIntent().hasExtra("type")
				&& getIntent().getStringExtra("type").equals(
						"HosHomePageTakeNo")) {
			unitId = getIntent().getStringExtra("unit_id");
			yuyueId = getIntent().getStringExtra("yuyue_id");
			yuyueConfigTime = getIntent().getStringExtra("yuyue_config_time");
			// This entry passes no userYuYueItem; its ids stand in for it.
			yuyueItem = new UserYuYueItem();
			yuyueItem.setUnit_id(unitId);
			yuyueItem.setYuyue_id(yuyueId);

			OrderDetailReq.requestQueueByYuyue(mContext, 1, unitId, yuyueId,
					true, false, handler);
		}

		// This runs on every launch. yuyueItem must be non-null here, coming from the saved state,
		// the extra or the branch above.
		OrderDetailReq.requestQueueInfo(mContext, 0, yuyueItem.getUnit_id(),
				yuyueItem.getDep_id(), yuyueItem.getDoctor_id(),
				yuyueItem.getYuyue_id(), true, false, handler);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Saving the item lets onCreate rebuild it from the Bundle after the activity is
		// recreated.
		outState.putSerializable("userYuYueItem", yuyueItem);
	}
}
