/*
 * Sets up the process-wide image loader when the application starts, and holds static values the
 * app shares. Adapters such as AskInfoAdapter call the static loader directly, so it has to be
 * initialised here in onCreate before any screen asks it to display an image.
 */
package cn.zallelio.qdmedical160.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import cn.zallelio.qdmedical160.R;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class DoctorApplication extends android.app.Application {
    
    /**
     * Shared static strings with no value set here; any class can read or overwrite them.
     */
    public static String sessionId = "";
    public static ImageLoader imageLoader = ImageLoader.getInstance();
    public static String deviceId = "";

    
    @Override
    public void onCreate() {
        
        super.onCreate();
        Context ctx = this.getApplicationContext();
        
        // Defaults for every display call: one drawable while loading or for an empty URI, another
        // on failure, caching in memory and on disc, and RGB_565 decoding at 2 bytes per pixel
        // instead of 4.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.doc_defualt_ico_diz)
        .showImageForEmptyUri(R.drawable.doc_defualt_ico_diz)
        .showImageOnFail(R.drawable.doc_defualt_ico_null)
        .cacheInMemory()
        .cacheOnDisc()
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
		.build();
        
        // Priority 3 is below Java's normal 5, LIFO serves the newest request first, and only one
        // decoded size per URI stays in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ctx)
        .threadPriority(3)
        .denyCacheImageMultipleSizesInMemory()
        .memoryCache(new WeakMemoryCache())
        .discCacheFileNameGenerator(new Md5FileNameGenerator())
        .tasksProcessingOrder(QueueProcessingType.LIFO)
        .defaultDisplayImageOptions(defaultOptions)
        .writeDebugLogs()
        .build();
        
        imageLoader.init(config);
        
    }

}
