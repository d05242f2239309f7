/*
 * Click handler for NearActivity's return button that closes the screen by finishing the activity.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

class NearActivity$1 implements View.OnClickListener {
    final NearActivity activity;

    NearActivity$1(NearActivity nearactivity) {
        activity = nearactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
