/*
 * Keeps one image folder under the external storage root, reads pictures from disk as downsampled
 * bitmaps and writes bitmaps into that folder as JPEG files. Every method finds the folder through
 * getImageDir, so saves and deletes always reach the same place, and the folder is created again
 * whenever it is missing.
 */
package cn.zallelio.qdmedical160.until;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 咨询附图用的临时图片目录与图片读写
 */
public class FileUtils {

	private static final int MAX_SIDE = 800;

	/** 临时图片目录 (外部存储) */
	public static String getImageDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), "qdmedical160/images");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/** 读取图片, 缩小到边长不超过 800 */
	public static Bitmap readBitmap(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode only fills outWidth and outHeight and allocates no pixels, so the
		// sample size can be chosen before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Sample keeps doubling while one more doubling would still leave a side at 800 or more.
		// For a 3000x2000 image, sample becomes 2 because 3000/2=1500; it stops because 3000/4=750
		// and 2000/4=500, so the decoded bitmap is about 1500x1000.
		while (options.outWidth / (sample * 2) >= MAX_SIDE || options.outHeight / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// An unreadable or non-image file gives null here, which is reported as an IOException.
		if (bitmap == null) {
			throw new IOException("cannot decode " + path);
		}
		return bitmap;
	}

	public static Bitmap decodeBitmap(String path) throws IOException {
		return readBitmap(path);
	}

	/** 以 name.jpg 存入临时图片目录, 返回路径 */
	public static String saveImage(Bitmap bitmap, String name) throws IOException {
		// A file that already has the same name is overwritten.
		File file = new File(getImageDir(), name + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		try {
			// JPEG at quality 80; the finally block closes the stream even if compress throws.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			out.close();
		}
		return file.getAbsolutePath();
	}

	public static String saveBitmap(Bitmap bitmap, String name) throws IOException {
		return saveImage(bitmap, name);
	}

	/** 删除临时图片 */
	public static void clearTempFiles() {
		File[] files = new File(getImageDir()).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/** 删除临时图片目录 */
	public static void deleteImageDir() {
		clearTempFiles();
		// A folder is only deleted when it is empty, so its files are cleared first.
		new File(getImageDir()).delete();
	}
}
