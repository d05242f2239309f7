/*
 * Full-screen black screen without a title that loads one image by URL through the shared image
 * loader and fits it to the screen. A tap on the image finishes the screen.
 */
package uk.co.senab.photoview.sample;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.zallelio.qdmedical160.until.QDApplicationContext;

/**
 * Shows the single image at extra "imgUrl" on the whole screen. A tap closes it.
 */
public class ImageZoomActivity extends Activity {

	ImageView imageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setBackgroundColor(0xff000000);
		setContentView(imageView);
		// Uses the loader's default display options; a missing imgUrl extra passes null.
		QDApplicationContext.imageLoader.displayImage(getIntent().getStringExtra("imgUrl"), imageView);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
