/*
 * Turns the fragment's service list into grid cells: each cell reuses its tagged holder, grays the
 * title of closed services, and shows the title, the "more" text and a fixed icon chosen by
 * position.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.zallelio.qdmedical160.data.HosHomePageServicePartGVItem;

import java.util.List;

class Hos_ServiceFragment$GVAdapter extends BaseAdapter
{

    final Hos_ServiceFragment fragment;
	//所有图片的ID
    private int[] iconIds = {
        R.drawable.hos_service_guahao, R.drawable.hos_service_jiahao, R.drawable.hos_service_bangka, R.drawable.hos_service_quhao, R.drawable.hos_service_jiaofei, R.drawable.hos_service_baogao
    };
    List<HosHomePageServicePartGVItem> items;
    Context context;
    private LayoutInflater inflater;
    
    public Hos_ServiceFragment$GVAdapter(Hos_ServiceFragment fragment1, Context context1, List list)
    {
    	 super();
         fragment = fragment1;
         items = list;
         context = context1;
         inflater = LayoutInflater.from(context1);
    }

    
    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        // A recycled view already carries its holder as tag; only a fresh inflate creates and tags
        // one, which skips repeated view lookups while scrolling.
        Hos_ServiceFragment$GVAdapter$ViewHolder vh;
        if (view != null)
        {
            vh = (Hos_ServiceFragment$GVAdapter$ViewHolder) view.getTag();
        } else
        {
            view = inflater.inflate(R.layout.hoshomepage_gvitem, viewGroup, false);
            vh = new Hos_ServiceFragment$GVAdapter$ViewHolder(this, view);
            view.setTag(vh);
        }
        // Cell data is read from the fragment's list rather than from items; both are the same
        // list, since the fragment passes its own items when it builds the adapter.
        if (fragment.items.get(i).getOpen().equals("0"))
        {
            vh.titleView.setTextColor(fragment.getResources().getColor(R.color.text_gray_color));
        } else
        {
            vh.titleView.setTextColor(fragment.getResources().getColor(R.color.text_black_color));
        }
        vh.titleView.setText(fragment.items.get(i).getTitle());
        vh.subtitleView.setText(fragment.items.get(i).getMore());
        vh.imageView.setImageResource(iconIds[i]);
        return view;
    }

}
