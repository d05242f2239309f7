/*
 * Click handler for NoshowActivity's return button that finishes the activity.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

class NoshowActivity$2 implements View.OnClickListener {
    final NoshowActivity activity;

    NoshowActivity$2(NoshowActivity noshowactivity) {
        activity = noshowactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
