/*
 * Adapter for the swipeable follow list. Every call reads activity.collections, so the rows follow
 * the list the handler last assigned or that an unfollow shortened.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.zallelio.qdmedical160.until.Until;

public class CollectionActivity$MyAdapter extends BaseAdapter
{
  final CollectionActivity activity;
  private LayoutInflater inflater;

  public CollectionActivity$MyAdapter(final CollectionActivity activity, Context context)
  {
    super();
	this.activity = activity;

    this.inflater = LayoutInflater.from(context);
  }

  public int getCount()
  {
    return this.activity.collections.size();
  }

  public Object getItem(int position)
  {
    return this.activity.collections.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }
  

  public View getView(final int position, View convertView, ViewGroup parent)
  {
    // Android may pass back a row it is recycling. Every field below is set again on each call,
    // including a new unfollow listener for the current position, so no value or index from an
    // earlier row survives.
    if (convertView == null)
      convertView = this.inflater.inflate(R.layout.listitem_collection, null);
    TextView nameText = (TextView)convertView.findViewById(R.id.tv_name);
    // The bold name comes from the paint's fake-bold flag, which is set again on each bind because
    // rows are recycled.
    nameText.getPaint().setFakeBoldText(true);
    nameText.setText(this.activity.collections.get(position).getDoctor_name());
    TextView positionText = (TextView)convertView.findViewById(R.id.doctor_dep_text);
    // The department name and the title that Until.getDoctorTitle returns for zcid are joined with
    // a single space.
    positionText.setText(this.activity.collections.get(position).getDep_name() + " " + Until.getDoctorTitle(this.activity.collections.get(position).getZcid()));
    ((TextView)convertView.findViewById(R.id.unit_name_text)).setText(this.activity.collections.get(position).getUnit_name());
    ((Button)convertView.findViewById(R.id.btn_cancel_collect)).setOnClickListener(new CollectionActivity$MyAdapter$1(this, position));
    return convertView;
  }
}
