/*
 * Feeds the activity's doctors list into the list view, building each row from the
 * item_doctor_list layout and reusing recycled rows through a cached holder. Each row's avatar is
 * tagged with its position. The inner handler uses that tag to find the ImageView again when a
 * message arrives with the position in what and a bitmap in obj. The list view that the handler
 * searches is only assigned inside getView, so a row must have been built before such a message is
 * handled. Scroll callbacks track whether the list is at rest and redraw the visible rows once it
 * stops.
 */
package cn.zallelio.qdmedical160.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.DoctorItem;
import cn.zallelio.qdmedical160.until.QDApplicationContext;
import cn.zallelio.qdmedical160.until.Until;

public class DoctorListActivity$ListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * The owner's doctors field is read on every call, so a list the activity swaps in is seen at
     * the next redraw.
     */
    final DoctorListActivity activity;
    ListView listView;
    private Handler handler;

    public DoctorListActivity$ListAdapter(DoctorListActivity activity)
    {
        handler = new Handler() {

            public void handleMessage(Message message)
            {
                ImageView imageview = (ImageView)listView.findViewWithTag(Integer.valueOf(message.what));
                Bitmap bitmap = (Bitmap)message.obj;
                if (imageview != null)
                    imageview.setImageBitmap(bitmap);
            }
            
        };
        idle = true;
        this.activity = activity;
    }

    public int getCount()
    {
        return activity.doctors.size();
    }

    public Object getItem(int i)
    {
        return activity.doctors.get(i);
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    /**
     * Type 0 marks doctors whose y_state is exactly "0", and type 1 covers everything else,
     * including a null state. These two types match the count returned by getViewTypeCount.
     */
    public int getItemViewType(int i)
    {
        if (activity.doctors.get(i).getY_state() != null && ((DoctorItem)activity.doctors.get(i)).getY_state().equals("0"))
            return 0;
        else
            return 1;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        DoctorListActivity$ListAdapter$ViewHolder viewholder;
        listView = (ListView)viewgroup;
        viewholder = null;
        if (view == null)
        {
            view = LayoutInflater.from(activity.self).inflate(R.layout.item_doctor_list, null);
            viewholder = new DoctorListActivity$ListAdapter$ViewHolder(this);
            viewholder.doctorName = (TextView)view.findViewById(R.id.text_doctor_id);
            viewholder.zcid = (TextView)view.findViewById(R.id.text_zcId);
            viewholder.expert = (TextView)view.findViewById(R.id.text_ill);
            viewholder.tips = (TextView)view.findViewById(R.id.text_doc_tips);
            viewholder.avatar = (ImageView)view.findViewById(R.id.img_avatar);
            view.setTag(viewholder);
        } else
        {
            viewholder = (DoctorListActivity$ListAdapter$ViewHolder)view.getTag();
        }
        DoctorItem doctoritem = (DoctorItem)activity.doctors.get(i);
        viewholder.doctorName.setText(doctoritem.getDoctor_name());
        viewholder.zcid.setText(Until.getDoctorTitle(doctoritem.getZcid()));
        viewholder.expert.setText(doctoritem.getExpert());
        if (activity.doctors.get(i).getY_state() != null && doctoritem.getY_state().equals("0"))
            viewholder.tips.setTextColor(activity.getResources().getColor(R.color.tips));
        viewholder.tips.setText(doctoritem.getY_tips());
        viewholder.avatar.setTag(Integer.valueOf(i));
        // Resets to the default avatar first, so a recycled row does not keep the previous
        // doctor's picture while the image loader fetches the new one, or when this doctor has no
        // image at all.
        viewholder.avatar.setImageResource(R.drawable.default_avatar);
        if (!Until.isNullOrEmpty(doctoritem.getImage()))
            QDApplicationContext.imageLoader.displayImage(doctoritem.getImage(), viewholder.avatar, QDApplicationContext.getDisplayOptions(R.drawable.default_avatar));
        return view;
    }

    public int getViewTypeCount()
    {
        return 2;
    }

    public boolean isEnabled(int i)
    {
        return super.isEnabled(i);
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // Any non-zero state clears idle. Returning to 0, the idle state, sets it again and
        // refreshes the rows now on screen.
        if (i != 0)
        {
            idle = false;
        } else
        {
            idle = true;
            notifyDataSetChanged();
        }
    }

    private volatile boolean idle;
}
