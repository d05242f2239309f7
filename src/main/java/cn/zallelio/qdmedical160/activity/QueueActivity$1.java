/*
 * Handles both queue replies and updates the queue number and wait-time text. Code 0 answers the
 * queue-info request and code 1 the by-yuyue request. Each takes a raw string and offers a retry
 * dialog when it is null or empty. When status is not positive, each shows the server's msg as a
 * toast. Otherwise each writes a number and a computed wait time.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.models.QueueModel;
import cn.zallelio.qdmedical160.network.OrderDetailReq;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

class QueueActivity$1 extends Handler {
	final QueueActivity activity;

	QueueActivity$1(QueueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String result;
		JSONObject json;
		switch (msg.what) {
		case 0:
			result = (String) msg.obj;
			if (Until.isNullOrEmpty(result)) {
				Until.showDialogWithCallback(activity.mContext,
						"排队情况获取失败，是否重新加载?", "提示", "确定", "取消",
						new QueueActivity$1$1(this));
				break;
			}
			// Every path in this case ends in break, so control never falls through into case 1.
			try {
				json = new JSONObject(result);
				if (json.getInt("status") > 0) {
					QueueModel qm = OrderDetailReq
							.parseQueueModel(result);

					((TextView) activity.findViewById(R.id.qh_number_tx)).setText(qm
							.getQueue_num());

					// The wait time is the average time multiplied by the queue count. For
					// example, average_time "5" and queue_num "3" give 15, which is formatted into
					// wait_time_notice.
					int averageTimeInt = Integer.valueOf(qm.getAverage_time())
							.intValue();

					int waitTime = averageTimeInt
							* Integer.valueOf(qm.getQueue_num()).intValue();

					((TextView) activity.findViewById(R.id.qh_time_tx)).setText(activity
							.getResources().getString(R.string.wait_time_notice,
							waitTime));

					break;
				}
				// Reached only when status is zero or negative.
				Toast.makeText(activity.mContext,
						json.getString("msg"), Toast.LENGTH_SHORT)
						.show();
				break;
			} catch (JSONException e) {
				e.printStackTrace();
				break;
			}
		case 1:
			result = (String) msg.obj;
			if (Until.isNullOrEmpty(result)) {
				Until.showDialogWithCallback(activity.mContext,
						"排队情况获取失败，是否重新加载?", "提示", "确定", "取消",
						new QueueActivity$1$2(this));
				break;
			}
			try {
				json = new JSONObject(result);
				if (json.getInt("status") <= 0) {
					Toast.makeText(activity.mContext,
							json.getString("msg"), Toast.LENGTH_SHORT)
							.show();
					break;
				}
				// Unlike case 0, this path reads the fields from the nested data object itself,
				// and the number view shows queue_no rather than queue_num.
				json = json.getJSONObject("data");

				String queueNo = json.getString("queue_no");
				String queueNum = json.getString("queue_num");
				String averageTime = json.getString("average_time");

				((TextView) activity.findViewById(R.id.qh_number_tx)).setText(queueNo);
				int averageTimeInt = Integer.valueOf(averageTime).intValue();

				//平均时间 乘以 排队人数=等候时间
				int waitTime = averageTimeInt
						* Integer.valueOf(queueNum).intValue();

				((TextView) activity.findViewById(R.id.qh_time_tx)).setText(activity
						.getResources().getString(R.string.wait_time_notice,
								waitTime));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}
}
