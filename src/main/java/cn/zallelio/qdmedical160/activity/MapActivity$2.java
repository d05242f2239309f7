/*
 * Route button listener: it opens TravelRoutesActivity with type zijia and an endGeoPoint bundle
 * that holds only the destination, without the start point that the route-list button also sends.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MapActivity$2
  implements View.OnClickListener
{
  final MapActivity mapActivity;

  MapActivity$2(MapActivity mapActivity)
  {
    this.mapActivity = mapActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.mapActivity.activity, TravelRoutesActivity.class);
    intent.putExtra("type", "zijia");
    Bundle bundle = new Bundle();
    bundle.putDouble("lat", this.mapActivity.lat);
    bundle.putDouble("lon", this.mapActivity.lng);
    intent.putExtra("endGeoPoint", bundle);
    this.mapActivity.startActivity(intent);
  }
}
