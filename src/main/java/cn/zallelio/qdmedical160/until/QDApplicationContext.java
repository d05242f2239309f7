/*
 * Holds process-wide state in static fields: a list of Activities, the image loader singleton and
 * four strings that start empty. onCreate configures the loader when the application starts, and
 * screens call getDisplayOptions to get options built around one placeholder resource.
 */
package cn.zallelio.qdmedical160.until;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的 Application: 打开的页面列表、共用的图片加载器和登录用户信息
 */
public class QDApplicationContext extends Application {

	/** 打开的页面 */
	public static List<Activity> activityList = new ArrayList<Activity>();
	/** 图片加载器, onCreate 中初始化 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();

	public static String fId = "";
	public static String revId = "";
	public static String loginUserHead = "";
	public static String userImage = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// Loads run at thread priority 3, and the most recently queued request is served first.
		// Disc cache files are named by the MD5 of the image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		// Skips init when the singleton is already configured, so the first configuration stays in
		// place.
		if (!imageLoader.isInited()) {
			imageLoader.init(config);
		}
	}

	/** 加载中、无地址、失败时都显示 resId 的图片 */
	public static DisplayImageOptions getDisplayOptions(int resId) {
		return new DisplayImageOptions.Builder()
				.showStubImage(resId)
				.showImageForEmptyUri(resId)
				.showImageOnFail(resId)
				.cacheInMemory()
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
