/*
 * Click listener for a row's unfollow button, bound to one list position. It sends a doMark
 * request for that doctor with what code 2. Right after sending, it removes the row from the local
 * list and refreshes the adapter.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class CollectionActivity$MyAdapter$1
implements View.OnClickListener
{
  CollectionActivity$MyAdapter$1(final CollectionActivity$MyAdapter adapter, final int position)
  {
    this.adapter = adapter;

    this.position = position;
  }

  public void onClick(View view)
  {
    // selectedPosition is written first and then used for the removal below, so both refer to the
    // row this listener was created for.
    this.adapter.activity.selectedPosition = this.position;
    PreferencesHelper prefs = new PreferencesHelper(this.adapter.activity.activity);
    // 取消关注
    Map<String, String> params = new HashMap<String, String>();
    // The city_id and f_id stored in preferences are sent with the request, next to the doctor id
    // as type_id and type "1".
    params.put("city_id", prefs.getString("city_id"));
    params.put("f_id", prefs.getString("f_id"));
    params.put("type", "1");
    params.put("type_id", this.adapter.activity.collections.get(this.position).getDoctor_id());
    ConnectionUntil.requestJsonWithMap(this.adapter.activity.activity, params, "doMark", "user", 2, true, this.adapter.activity.collectionHandler);
    // Removing by index moves later rows up by one. Their listeners keep the old positions until
    // getView rebinds them after notifyDataSetChanged.
    this.adapter.activity.collections.remove(this.adapter.activity.selectedPosition);
    this.adapter.notifyDataSetChanged();
    if (this.adapter.activity.swipeList != null)
      this.adapter.activity.swipeList.closeOpenedItems();
  }

final CollectionActivity$MyAdapter adapter;
private final int position;
}
