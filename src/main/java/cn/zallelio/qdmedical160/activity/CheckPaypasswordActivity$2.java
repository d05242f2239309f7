/*
 * Click listener for the agreement text on the phone-entry screen. It opens XieYiActivity without
 * passing any extras.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.view.View;

class CheckPaypasswordActivity$2 implements View.OnClickListener
{
final CheckPaypasswordActivity activity;

CheckPaypasswordActivity$2(final CheckPaypasswordActivity activity)
{
this.activity = activity;
}

public void onClick(View view)
{
  this.activity.startActivity(new Intent(this.activity.activity, XieYiActivity.class));
}
}
