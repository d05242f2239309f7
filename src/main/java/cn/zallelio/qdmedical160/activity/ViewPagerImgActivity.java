/*
 * Shows a three-page guide of bundled welcome images with a page indicator kept in step through
 * onPageSelected. The adapter builds one full-size ImageView per page on demand, and tapping the
 * last page finishes the activity. onCreate also stores "1" under the "guide" preference key as
 * soon as the screen opens.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.until.PageIndicatorView;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

public class ViewPagerImgActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
	ViewPager pager;
	PageIndicatorView indicator;
	PreferencesHelper preferences;
	
	int[] imageResIds = new int[]{R.drawable.welcome_bg_001,R.drawable.welcome_bg_002,R.drawable.welcome_bg_003};
	/**
	 * Set from imageResIds.length in onCreate. The adapter reports this value as its page count,
	 * so the pager shows no pages until then.
	 */
	int imageCount = 0;
	
	public static class ImagePagerAdapter extends PagerAdapter {
		final ViewPagerImgActivity activity;
		
		public ImagePagerAdapter(ViewPagerImgActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void destroyItem(View collection, int position, Object view) {//销毁Item
            ((ViewPager) collection).removeView((View) view);
        }
		
		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {//获得size
			return activity.imageCount;
		}
		
		@Override
        public Object instantiateItem(View collection, int position) { //使用ImageView自定义画廊
        	ImageView imageview = new ImageView(activity);     
            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            // The position indexes imageResIds directly, so it must stay below imageCount.
            imageview.setImageResource(activity.imageResIds[position]);
            imageview.setTag(position);
            imageview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
            // Position 2 is the last of the three images, so only the final page closes the guide
            // when tapped.
            if(position == 2){
            	imageview.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						activity.finish();
					}
				});
            }
            ((ViewPager) collection).addView(imageview);
            return imageview;
        }
        
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
        	// instantiateItem returns the ImageView itself as the page key, so identity comparison
        	// matches a page to its view.
        	return arg0 == (arg1);
        }
        
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
        	return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pager_image);
		pager = (ViewPager)findViewById(R.id.imagepager);
		indicator = (PageIndicatorView)findViewById(R.id.pageIndicatorView);
		imageCount = imageResIds.length;
		indicator.setTotalPage(imageCount);
		indicator.setCurrentPage(imageCount);
		indicator.setIndicatorStyle(1);
		pager.setOnPageChangeListener(this);
		pager.setAdapter(new ImagePagerAdapter(this));
		// Resets the indicator to the first page once the adapter is attached, overriding the call
		// made a few lines earlier.
		indicator.setCurrentPage(0);
		
		// 设置启动状态
		preferences = new PreferencesHelper(this);
		// Written when the screen opens, so the value is stored even if the user leaves before
		// reaching the last page.
		preferences.putString("guide", "1");
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	
	@Override
	public void onPageSelected(int arg0) {
		// Keeps the indicator on the page the pager has just selected.
		indicator.setCurrentPage(arg0);
		
	}
}
