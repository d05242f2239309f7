/*
 * Back listener for the title bar; a click closes the map screen.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

class MapActivity$3
  implements View.OnClickListener
{
  final MapActivity mapActivity;

  MapActivity$3(MapActivity mapActivity)
  {
    this.mapActivity = mapActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.mapActivity.finish();
  }
}
