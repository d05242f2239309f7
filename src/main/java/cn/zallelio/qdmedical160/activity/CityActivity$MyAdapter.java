/*
 * List adapter that shows CityActivity's cities. It reads the activity's cities field on every
 * call, so it follows whatever list the handler assigned last.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelio.qdmedical160.until.Until;

public class CityActivity$MyAdapter extends BaseAdapter
{
final CityActivity activity;
private LayoutInflater inflater;

public CityActivity$MyAdapter(final CityActivity activity, Context context)
{
  this.activity = activity;
  this.inflater = LayoutInflater.from(context);
}

public int getCount()
{
  return this.activity.cities.size();
}

public Object getItem(int position)
{
  return this.activity.cities.get(position);
}

public long getItemId(int position)
{
  return position;
}

/**
 * Rows that report view type 1 cannot be clicked. All other rows use BaseAdapter's default enabled
 * rule.
 */
public boolean isEnabled(int position)
  {
    return (getItemViewType(position) == 1) ? false : super.isEnabled(position);
  }

public View getView(int position, View convertView, ViewGroup parent)
{
  // A new row is inflated on every call and convertView is not reused. Each row therefore starts
  // from the layout's default visibility before the branch below sets it.
  View view = this.inflater.inflate(R.layout.listitem_city, null);
  TextView cityNameText = (TextView)view.findViewById(R.id.city_name_text);
  TextView unitNumText = (TextView)view.findViewById(cn.zallelio.qdmedical160.R.id.unit_num);
  // The hospital count is shown with a suffix only when unit_num is non-empty. For example, "12"
  // becomes "12家医院", while an empty value hides the label.
  if (!Until.isNullOrEmpty(this.activity.cities.get(position).getUnit_num()))
  {
    unitNumText.setText(this.activity.cities.get(position).getUnit_num() + "家医院");
    unitNumText.setVisibility(View.VISIBLE);
  }
  else
  {
    unitNumText.setVisibility(View.GONE);
  }

  cityNameText.setText(this.activity.cities.get(position).getCity_name());
  return view;
}
}
