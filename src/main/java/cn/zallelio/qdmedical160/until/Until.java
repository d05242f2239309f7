/*
 * Static helpers used across the screens: string checks, confirm dialogs that run an ICallback per
 * button, login and network checks, labels for numeric codes, date formatting and comparison, text
 * drawn into a saved bitmap, and reads of package and manifest data. Several methods only
 * delegate, so their behavior lives in isNullOrEmpty, showDialogWithCallbacks and toGenderText.
 */
package cn.zallelio.qdmedical160.until;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.Toast;

import cn.zallelio.qdmedical160.activity.LoginActivity;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.NetWork;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通用工具方法
 */
public class Until {

	private static final String TAG = "qdmedical160";

	/** null 或空串 */
	public static boolean isNullOrEmpty(String str) {
		// Only null and length 0 count as empty; a string of spaces does not.
		return str == null || str.length() == 0;
	}

	public static boolean isEmpty(String str) {
		return isNullOrEmpty(str);
	}

	public static boolean contains(String str, String part) {
		return str != null && part != null && str.contains(part);
	}

	/** 单个回调的确认对话框: 确定执行回调, 取消关闭 */
	public static void showConfirmDialog(Context context, String msg, String title,
			String ok, String cancel, final ICallback callback) {
		// Passes a null cancel callback, so the cancel button only dismisses.
		showDialogWithCallbacks(context, msg, title, ok, cancel, callback, null);
	}

	public static void showConfirmDialog(Context context, String msg, String title,
			String ok, String cancel, ICallback okCallback, ICallback cancelCallback) {
		showDialogWithCallbacks(context, msg, title, ok, cancel, okCallback, cancelCallback);
	}

	public static void showDialogWithCallback(Context context, String msg, String title,
			String ok, String cancel, ICallback callback) {
		showDialogWithCallbacks(context, msg, title, ok, cancel, callback, null);
	}

	/** 确定、取消各自执行回调 */
	public static void showDialogWithCallbacks(Context context, String msg, String title,
			String ok, String cancel, final ICallback okCallback, final ICallback cancelCallback) {
		// Each button dismisses the dialog first and then runs its callback if one was given. A
		// null callback just closes the dialog.
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (okCallback != null) {
							okCallback.onFlishOnclik();
						}
					}
				}).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (cancelCallback != null) {
							cancelCallback.onFlishOnclik();
						}
					}
				}).show();
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 已登录 (有 f_id) 返回 true, 否则打开登录页 */
	public static boolean checkLogin(Context context) {
		// Logged in means the f_id preference is non-empty; the static QDApplicationContext.fId is
		// not read here.
		if (!isNullOrEmpty(new PreferencesHelper(context).getString("f_id"))) {
			return true;
		}
		Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
		// Returns false right after starting the login screen and does not wait for the user to
		// log in.
		context.startActivity(new Intent(context, LoginActivity.class));
		return false;
	}

	/** 网络可用时才可操作 */
	public static boolean canOperate(Context context) {
		if (NetWork.isNetworkAvailable(context)) {
			return true;
		}
		Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
		return false;
	}

	/** 职称 */
	public static String getDoctorTitle(String zcid) {
		if ("1".equals(zcid)) {
			return "主任医师";
		} else if ("2".equals(zcid)) {
			return "副主任医师";
		} else if ("3".equals(zcid)) {
			return "主治医师";
		} else if ("4".equals(zcid)) {
			return "住院医师";
		}
		// Any code other than 1 to 4, including null, gives an empty string.
		return "";
	}

	/** 医院等级 */
	public static String getLevelName(String level) {
		if ("1".equals(level)) {
			return "三级甲等";
		} else if ("2".equals(level)) {
			return "三级乙等";
		} else if ("3".equals(level)) {
			return "二级甲等";
		} else if ("4".equals(level)) {
			return "二级乙等";
		} else if ("5".equals(level)) {
			return "一级";
		}
		// Unlike the other maps, an unknown level comes back unchanged, so a level already given
		// as text is shown as is. Only null becomes empty.
		return level == null ? "" : level;
	}

	/** 性别: 0 男, 1 女 */
	public static String toGenderText(String sex) {
		if ("0".equals(sex)) {
			return "男";
		} else if ("1".equals(sex)) {
			return "女";
		}
		return "";
	}

	public static String sexTransform(String sex) {
		return toGenderText(sex);
	}

	/** 婚姻: 0 未婚, 1 已婚 */
	public static String toMaritalStatus(String marry) {
		if ("0".equals(marry)) {
			return "未婚";
		} else if ("1".equals(marry)) {
			return "已婚";
		}
		return "";
	}

	/** 秒级时间戳转为 "刚刚"、"N分钟前" 等 */
	public static String formatRelativeTime(String unixSec) {
		long time;
		try {
			// Input is trimmed before parsing. Null or non-numeric input is caught and returned
			// unchanged.
			time = Long.parseLong(unixSec.trim());
		} catch (Exception e) {
			return unixSec;
		}
		// Worked example: a difference of 7300 seconds is at least 3600 and below 86400, so it
		// gives 7300 / 3600 = 2 hours ago by integer division. A time in the future makes diff
		// negative and shows as just now.
		long diff = System.currentTimeMillis() / 1000 - time;
		if (diff < 60) {
			return "刚刚";
		} else if (diff < 3600) {
			return diff / 60 + "分钟前";
		} else if (diff < 86400) {
			return diff / 3600 + "小时前";
		} else if (diff < 86400 * 30) {
			return diff / 86400 + "天前";
		}
		// From 30 days on, the absolute date is shown as yyyy-MM-dd in the device's default time
		// zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000));
	}

	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/** first 晚于 second 为 1, 早于为 -1, 相同或无法解析为 0 */
	public static int compareDates(String first, String second, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		try {
			// signum folds any compareTo result into -1, 0 or 1. A null argument makes parse throw
			// NullPointerException, which is caught, so the result is 0, the same as for an
			// unparsable string.
			return Integer.signum(format.parse(first).compareTo(format.parse(second)));
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/** 文字中 start 到 end 着色 */
	public static CharSequence colorSpan(String text, String color, int start, int end) {
		SpannableString span = new SpannableString(text);
		// start and end are character offsets with end exclusive. setSpan throws
		// IndexOutOfBoundsException when they fall outside text, and parseColor throws
		// IllegalArgumentException for a color string it cannot read.
		span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/** 把文字画成图片 (分享用) */
	public static Bitmap createWatermarkedBitmap(Context context, String text) {
		int width = 600;
		int padding = 30;
		TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(28);
		StaticLayout layout = new StaticLayout(text == null ? "" : text, paint, width - padding * 2,
				Layout.Alignment.ALIGN_NORMAL, 1.2f, 0, false);
		// Height is the wrapped text plus 30 pixels above and below: a layout 100 pixels tall
		// gives a 600 x 160 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(width, layout.getHeight() + padding * 2,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		canvas.translate(padding, padding);
		layout.draw(canvas);
		return bitmap;
	}

	/** 保存图片到图片目录, 返回路径 (失败为 "") */
	public static String saveBitmap(Context context, Bitmap bitmap, String name) {
		File file = new File(Config.getImageDir(context), name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// JPEG at quality 90 keeps no alpha channel, so transparent areas are not preserved.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		return file.getAbsolutePath();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/** 渠道 (清单中的 UMENG_CHANNEL) */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Uses get rather than getString because a numeric meta-data value is stored as a
			// number; String.valueOf turns either kind into text.
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
				return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static void log(String msg) {
		// String.valueOf turns a null message into the text null, so Log.i always receives a
		// string.
		Log.i(TAG, String.valueOf(msg));
	}

	public static void logObject(Object obj) {
		Log.i(TAG, String.valueOf(obj));
	}

	public static void logWithTag(String tag, Object obj) {
		Log.i(tag, String.valueOf(obj));
	}
}
