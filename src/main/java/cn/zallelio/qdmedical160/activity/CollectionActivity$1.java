/*
 * Handles server replies for CollectionActivity. What code 1 is the follow-list load: the parsed
 * list replaces activity.collections, and either the empty label or the swipe list is shown. An
 * empty load reply opens a retry/cancel dialog. What code 2 is the reply to an unfollow request,
 * and its msg text is shown as a toast.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.zallelio.qdmedical160.network.CollectionReq;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

class CollectionActivity$1 extends Handler
{
final CollectionActivity activity;

CollectionActivity$1(final CollectionActivity activity)
{
this.activity = activity;
}

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      if (!Until.isNullOrEmpty((String)msg.obj))
      {
        this.activity.collections = CollectionReq.parseCollections((String)msg.obj);
        // Both views are toggled in each branch, so exactly one stays visible: zero items shows
        // emptyText, and any other count shows the list.
        if (this.activity.collections.size() == 0)
        {
          this.activity.emptyText.setVisibility(View.VISIBLE);
          this.activity.swipeList.setVisibility(View.GONE);
        }
        else
        {
          this.activity.emptyText.setVisibility(View.GONE);
          this.activity.swipeList.setVisibility(View.VISIBLE);
        }
        this.activity.adapter.notifyDataSetChanged();
      }
      else
      {
        Until.showDialogWithCallbacks(this.activity.activity, "获取收藏列表，是否重新获取", "提示", "确定", "取消", new CollectionActivity$1$1(this), new CollectionActivity$1$2(this));
      }break;
    case 2:
      // An empty unfollow reply is ignored, and a JSON error is only printed. The row was already
      // removed from the list when the request was sent.
      if (!Until.isNullOrEmpty((String)msg.obj))
      {
        try
        {
          JSONObject jsData = new JSONObject((String)msg.obj);
          String tip = jsData.getString("msg");
          Toast.makeText(this.activity.activity, tip, Toast.LENGTH_LONG).show();
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }break;
    default:
      break;
    }
  }
}
