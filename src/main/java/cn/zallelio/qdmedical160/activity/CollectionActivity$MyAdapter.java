package cn.zallelio.qdmedical160.activity;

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
    if (convertView == null)
      convertView = this.inflater.inflate(2130903202, null);
    TextView nameText = (TextView)convertView.findViewById(2131296472);
    nameText.getPaint().setFakeBoldText(true);
    nameText.setText(this.activity.collections.get(position).getDoctor_name());
    TextView positionText = (TextView)convertView.findViewById(2131296275);
    positionText.setText(this.activity.collections.get(position).getDep_name() + " " + Until.getDoctorTitle(this.activity.collections.get(position).getZcid()));
    ((TextView)convertView.findViewById(2131296336)).setText(this.activity.collections.get(position).getUnit_name());
    ((Button)convertView.findViewById(2131296976)).setOnClickListener(new CollectionActivity$MyAdapter$1(this, position));
    return convertView;
  }
}
