/*
 * Holds the views of one doctor row, cached on the row view as its tag, so a recycled row is
 * refilled without repeating the findViewById lookups.
 */
package cn.zallelio.qdmedical160.activity;

import android.widget.ImageView;
import android.widget.TextView;

public final class DoctorListActivity$ListAdapter$ViewHolder
{

    public DoctorListActivity$ListAdapter$ViewHolder(DoctorListActivity$ListAdapter dlistadapter)
    {
        adapter = dlistadapter;
    }

    public ImageView avatar;
    public TextView doctorName;
    public TextView expert;
    final DoctorListActivity$ListAdapter adapter;
    public TextView tips;
    public TextView zcid;
}
