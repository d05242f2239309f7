/*
 * Route-list button listener: it opens TraveRoutesListActivity with an endGeoPoint bundle that
 * holds the destination lat/lon and the start point from the latest location fix.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MapActivity$1
  implements View.OnClickListener
{
  final MapActivity mapActivity;

  MapActivity$1(MapActivity mapActivity)
  {
    this.mapActivity = mapActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.mapActivity.activity, TraveRoutesListActivity.class);
    Bundle bundle = new Bundle();
    bundle.putDouble("lat", this.mapActivity.lat);
    bundle.putDouble("lon", this.mapActivity.lng);
    // startLat and startLng keep their default 0.0 until the location listener records a fix.
    bundle.putDouble("startlat", this.mapActivity.startLat);
    bundle.putDouble("startlon", this.mapActivity.startLng);
    intent.putExtra("endGeoPoint", bundle);
    this.mapActivity.startActivity(intent);
  }
}
