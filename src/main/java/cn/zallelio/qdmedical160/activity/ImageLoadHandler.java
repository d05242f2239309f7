/*
 * Puts asynchronously loaded doctor photos into list rows on the main thread; msg.what carries the
 * row position that getView set as the photo's tag, and msg.obj carries the bitmap.
 */
package cn.zallelio.qdmedical160.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageLoadHandler extends Handler {
	ImageLoadHandler(SearchDoctorListActivity.MyAdapter context) {
		adapter = context;
	}

	final SearchDoctorListActivity.MyAdapter adapter;

	@Override
	public void handleMessage(Message msg) {
		int position = msg.what;
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(position);
		Bitmap bitmap = (Bitmap) msg.obj;
		// No view matches the tag when that row is not currently in the list, and the bitmap is
		// then dropped.
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

}
