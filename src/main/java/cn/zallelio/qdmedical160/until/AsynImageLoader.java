package cn.zallelio.qdmedical160.until;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片异步加载, 内存缓存
 */
public class AsynImageLoader {

	private static final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private static synchronized Bitmap getCached(String url) {
		SoftReference<Bitmap> ref = cache.get(url);
		return ref == null ? null : ref.get();
	}

	private static Bitmap download(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap != null) {
				synchronized (AsynImageLoader.class) {
					cache.put(url, new SoftReference<Bitmap>(bitmap));
				}
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	/** 加载后显示到 imageView */
	public static void loadImage(Context context, final String url, final ImageView imageView) {
		if (Until.isNullOrEmpty(url)) {
			return;
		}
		Bitmap bitmap = getCached(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap b = download(url);
				if (b != null) {
					mainHandler.post(new Runnable() {
						public void run() {
							imageView.setImageBitmap(b);
						}
					});
				}
			}
		});
	}

	/**
	 * 已缓存时直接返回; 否则 (load 为 true 时) 后台加载, 完成后发给 handler: what = position, arg1 = index, obj = 图片
	 */
	public static Bitmap loadImage(Context context, final String url, final int position,
			final int index, boolean load, final Handler handler) {
		if (Until.isNullOrEmpty(url)) {
			return null;
		}
		Bitmap bitmap = getCached(url);
		if (bitmap != null || !load) {
			return bitmap;
		}
		executor.execute(new Runnable() {
			public void run() {
				Bitmap b = download(url);
				if (b != null && handler != null) {
					handler.sendMessage(Message.obtain(handler, position, index, 0, b));
				}
			}
		});
		return null;
	}

	public static Bitmap loadImage(Context context, String url, int position, boolean load,
			Handler handler) {
		return loadImage(context, url, position, 0, load, handler);
	}

	public static Bitmap loadBitmap(Context context, String url, int position, boolean load,
			Handler handler) {
		return loadImage(context, url, position, 0, load, handler);
	}
}
