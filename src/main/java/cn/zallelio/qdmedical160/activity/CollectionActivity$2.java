/*
 * Swipe-list listener for the follow list. A tap on a row's front view opens DocDetalActivity for
 * that doctor, and a tap on the back view closes any opened rows. The remaining swipe events have
 * empty bodies.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;

import cn.zallelio.qdmedical160.data.CollectionItem;
import cn.zallelio.qdmedical160.swipelistview.BaseSwipeListViewListener;

class CollectionActivity$2 extends BaseSwipeListViewListener
{
final CollectionActivity activity;

CollectionActivity$2(final CollectionActivity activity)
{
this.activity = activity;
}

// 点击条目时打开医生详情页
@Override
public final void onClickFrontView(int position)
{
  // position indexes activity.collections directly, so it depends on the list the adapter is
  // currently showing.
  CollectionItem item = this.activity.collections.get(position);

  Intent intent = new Intent(this.activity.activity, DocDetalActivity.class);
  intent.putExtra("unit_id", item.getUnit_id());
  intent.putExtra("doc_id", item.getDoctor_id());
  intent.putExtra("dep_id", item.getDep_id());
  intent.putExtra("doc_name", item.getDoctor_name());
  this.activity.startActivity(intent);
}

  @Override
  public final void onOpened(int position, boolean toRight)
  {
  }

  @Override
  public final void onClosed(int position, boolean fromRight)
  {
  }

  /**
   * Tapping the revealed back area only closes open rows. Unfollowing is done by the button
   * listener that the adapter sets on each row.
   */
  @Override
  public final void onClickBackView(int position)
  {
    this.activity.swipeList.closeOpenedItems();
  }

  @Override
  public final void onListChanged()
  {
  }

  @Override
  public final void onMove(int position, float x)
  {
  }

  @Override
  public final void onStartOpen(int position, int action, boolean right)
  {
  }

  @Override
  public final void onStartClose(int position, boolean right)
  {
  }

  @Override
  public final void onDismiss(int[] reverseSortedPositions)
  {
  }
}
