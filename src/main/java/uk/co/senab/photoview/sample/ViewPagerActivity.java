/*
 * Full-screen pager over the image URIs passed in the intent. ImagePagerAdapter creates one fitted
 * ImageView per page when the pager asks for it, loads the image through the shared image loader,
 * and removes the view when the pager drops the page.
 */
package uk.co.senab.photoview.sample;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import cn.zallelio.qdmedical160.until.QDApplicationContext;

/**
 * Pages through the images at extra "imgPaths" (String[]), starting at int extra "currentPage".
 * A tap on an image closes the screen.
 */
public class ViewPagerActivity extends Activity {

	ViewPager viewPager;
	String[] imgPaths;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		imgPaths = getIntent().getStringArrayExtra("imgPaths");
		// A missing extra becomes an empty array, so getCount returns 0 and the pager shows no
		// pages.
		if (imgPaths == null) {
			imgPaths = new String[0];
		}
		viewPager = new ViewPager(this);
		viewPager.setBackgroundColor(0xff000000);
		setContentView(viewPager);
		viewPager.setAdapter(new ImagePagerAdapter());
		// ViewPager clamps the index to the page range, so an out-of-range currentPage opens on
		// the first or last image.
		viewPager.setCurrentItem(getIntent().getIntExtra("currentPage", 0));
	}

	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imgPaths.length;
		}

		@Override
		public Object instantiateItem(View collection, int position) {
			ImageView imageView = new ImageView(ViewPagerActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			QDApplicationContext.imageLoader.displayImage(imgPaths[position], imageView);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			((ViewPager) collection).addView(imageView);
			// Returning the view itself lets isViewFromObject match pages by identity.
			return imageView;
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved; after recreation, onCreate reads currentPage from the intent
			// again.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
	}
}
