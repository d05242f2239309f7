/*
 * Holds one grid cell's views; the constructor injects them from the cell view, and the adapter
 * stores the holder as that view's tag for reuse.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class Hos_ServiceFragment$GVAdapter$ViewHolder
{

	TextView titleView;
	TextView subtitleView;
	ImageView imageView;
	    
	final Hos_ServiceFragment$GVAdapter adapter;
	    
	public Hos_ServiceFragment$GVAdapter$ViewHolder(Hos_ServiceFragment$GVAdapter adapter, View view) {
		this.adapter = adapter;
		ButterKnife.inject(this,view);
	}
}
