/*
 * Pages through remote images given in the intent, using the shared image loader from
 * QDApplicationContext, with a page indicator tracking the selected page. A non-empty "imgPaths"
 * array supplies full paths; otherwise each path is the "prefix" extra joined to an entry of
 * "pics". onCreate sets imageCount from whichever source applies, and the adapter reads it along
 * with the arrays. Tapping the last page finishes the activity.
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
import cn.zallelio.qdmedical160.until.QDApplicationContext;

public class ViewPagerOnlineImgActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
	ViewPagerOnlineImgActivity self;
	ViewPager pager;
	PageIndicatorView indicator;
	
	int imageCount = 0;
	
	/**
	 * File names joined to prefix, used only when imgPaths is absent or empty.
	 */
	String[] pics = null;
	String prefix = "";
	/**
	 * Full image paths. When non-empty, they take precedence over pics and prefix.
	 */
	String[] imgPaths = null;
	
	public static class ImagePagerAdapter extends PagerAdapter {
		final ViewPagerOnlineImgActivity activity;
		
		public ImagePagerAdapter(ViewPagerOnlineImgActivity activity) {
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
            imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path;
            // With no imgPaths, the path is prefix plus the name. For example, prefix "img/" and
            // pics[0] "a.jpg" give "img/a.jpg".
            if(activity.imgPaths == null || activity.imgPaths.length <= 0){
            	path = activity.prefix + "" + activity.pics[position];
            }else{
            	path = activity.imgPaths[position];
            }
            imageview.setTag(position);
            imageview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
            // The loader fills the ImageView asynchronously, so the page is returned before its
            // image appears.
            QDApplicationContext.imageLoader.displayImage(path, imageview);
            // The last page is imageCount - 1 rather than a fixed index, so any number of images
            // works.
            if(position == activity.imageCount - 1){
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
        	// Pages are keyed by their ImageView, so identity comparison is enough.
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
		setContentView(R.layout.activity_view_pager_online_image);
		self = this;
		pager = (ViewPager)findViewById(R.id.imagepager);
		indicator = (PageIndicatorView)findViewById(R.id.pageIndicatorView);
		if(getIntent().hasExtra("pics")){
			pics = getIntent().getStringArrayExtra("pics");
		}
		if(getIntent().hasExtra("prefix")){
			prefix = getIntent().getStringExtra("prefix");
		}
		if(getIntent().hasExtra("imgPaths")){
			imgPaths = getIntent().getStringArrayExtra("imgPaths");
		}
		// When imgPaths is missing or empty, the intent must carry "pics", because the count is
		// then taken from pics.length.
		if(imgPaths != null && imgPaths.length > 0){
			imageCount = imgPaths.length;
		}else{
			imageCount = pics.length;
		}
		indicator.setTotalPage(imageCount);
		indicator.setCurrentPage(imageCount);
		pager.setOnPageChangeListener(this);
		pager.setAdapter(new ImagePagerAdapter(this));
		// Moves the indicator back to the first page once the adapter is attached.
		indicator.setCurrentPage(0);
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
