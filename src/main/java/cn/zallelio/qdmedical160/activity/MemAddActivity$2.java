/*
 * Back button listener: it finishes the activity without submitting and without calling setResult
 * itself.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

class MemAddActivity$2 implements View.OnClickListener {
    final MemAddActivity activity;

    public void onClick(View view)
    {
        activity.finish();
    }

    MemAddActivity$2(MemAddActivity memaddactivity)
    {
        activity = memaddactivity;
    }
}
