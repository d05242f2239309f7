/*
 * Puts an asynchronously loaded head image, sent as msg.obj, into the row image view tagged with
 * the position in msg.what.
 */
package cn.zallelio.qdmedical160.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class MyselfDocListActivity$MyAdapter$1 extends Handler {
	final MyselfDocListActivity$MyAdapter outer;

	MyselfDocListActivity$MyAdapter$1(MyselfDocListActivity$MyAdapter adapter) {
		super();
		outer = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		// This is null when that row is no longer shown, and the bitmap is then dropped.
		ImageView imageView = (ImageView) outer.listView.findViewWithTag(msg.what);
		Bitmap bitmap = (Bitmap) msg.obj;
		if (imageView != null)
			imageView.setImageBitmap(bitmap);
	}
}
