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
public final void a(int position)
{
  CollectionItem item = this.activity.collections.get(position);

  Intent intent = new Intent(this.activity.activity, DocDetalActivity.class);
  intent.putExtra("unit_id", item.getUnit_id());
  intent.putExtra("doc_id", item.getDoctor_id());
  intent.putExtra("dep_id", item.getDep_id());
  intent.putExtra("doc_name", item.getDoctor_name());
  this.activity.startActivity(intent);
}

  @Override
  public final void a()
  {
  }

  @Override
  public final void b()
  {
  }

  @Override
  public final void g()
  {
    this.activity.swipeList.c();
  }

  @Override
  public final void c()
  {
  }

  @Override
  public final void d()
  {
  }

  @Override
  public final void e()
  {
  }

  @Override
  public final void f()
  {
  }

  @Override
  public final void h()
  {
  }
}
