/*
 * Holds the name TextView of an inflated category row so that a reused row skips findViewById.
 */
package cn.zallelio.qdmedical160.activity;

import android.widget.TextView;

public final class FenYuan_Activity$ListAdapter$ViewHolder{
    public TextView nameText;
    final FenYuan_Activity$ListAdapter adapter;

    public FenYuan_Activity$ListAdapter$ViewHolder(FenYuan_Activity$ListAdapter listAdapter) {
        adapter = listAdapter;
    }
}
