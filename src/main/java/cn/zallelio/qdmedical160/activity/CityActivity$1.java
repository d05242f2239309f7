/*
 * Handles city-list replies for CityActivity under what code 1. A non-empty string is parsed into
 * the list, and an empty one opens a retry/cancel dialog.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Handler;
import android.os.Message;

import cn.zallelio.qdmedical160.network.CityReq;
import cn.zallelio.qdmedical160.until.Until;

class CityActivity$1 extends Handler
{
final CityActivity activity;

CityActivity$1(final CityActivity activity)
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
        // Replacing the list is enough, because the adapter reads activity.cities on every call
        // instead of keeping its own copy.
        this.activity.cities = CityReq.parseCities((String)msg.obj);
        this.activity.adapter.notifyDataSetChanged();
      }
      else
      {
        Until.showDialogWithCallbacks(this.activity.activity, "获取城市失败，是否重新获取", "提示", "确定", "取消", new CityActivity$1$1(this), new CityActivity$1$2(this));
      }break;
    default:
      break;
    }
  }
}
