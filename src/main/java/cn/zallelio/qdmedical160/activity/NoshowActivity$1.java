/*
 * Handler that receives the missed-appointment reply that OrderDetailReq posts for NoshowActivity.
 * Message 1 carries the reply as a JSON string. A positive status leads to parsing the reply into
 * NoShowModel items, which are added to the screen. A non-positive status shows the server's msg.
 * An empty reply or unparseable JSON opens a confirm dialog whose callback sends the request
 * again.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.zallelio.qdmedical160.models.NoShowModel;
import cn.zallelio.qdmedical160.network.OrderDetailReq;
import cn.zallelio.qdmedical160.until.Until;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class NoshowActivity$1 extends Handler {
    final NoshowActivity activity;

    NoshowActivity$1(NoshowActivity noshowactivity) {
        super();
        activity = noshowactivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Only what == 1 is handled; other messages are ignored.
        switch (message.what) {
            case 1:
                // An empty or null reply skips parsing and falls through to the retry dialog
                // below.
                if (!Until.isNullOrEmpty((String) message.obj)) {
                    try {
                        JSONObject json = new JSONObject((String) message.obj);
                        // A status of 0 or less is a server-side refusal: its msg is toasted and
                        // no retry is offered.
                        if (json.getInt("status") <= 0) {
                            Toast.makeText(activity.mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // The same raw string is parsed a second time into the model list that is
                        // shown.
                        List<NoShowModel> list = OrderDetailReq.parseNoShowList((String) message.obj);
                        NoshowActivity.showNoShowList(activity, list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Until.showConfirmDialog(activity.mContext, "\u52A0\u8F7D\u5931\u8D25\uFF0C\u662F\u5426\u91CD\u65B0\u52A0\u8F7D?", "\u63D0\u793A", "\u786E\u5B9A", "\u53D6\u6D88", new NoshowActivity$1$1(this));
                    }
                    break;
                }
                Until.showConfirmDialog(activity.mContext, "\u52A0\u8F7D\u5931\u8D25\uFF0C\u662F\u5426\u91CD\u65B0\u52A0\u8F7D?", "\u63D0\u793A", "\u786E\u5B9A", "\u53D6\u6D88", new NoshowActivity$1$1(this));
                break;
            default:
                break;
        }
    }
}
