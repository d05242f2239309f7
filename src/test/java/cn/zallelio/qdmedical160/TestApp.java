package cn.zallelio.qdmedical160;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Drives the app's screens under Robolectric against the stub server. */
public final class TestApp {
	private TestApp() {
	}

	/** Starts the stub server (once) with its seed data and clears the app's preferences. */
	public static void freshStart() {
		StubServer.start();
		StubServer.reset();
		RuntimeEnvironment.getApplication().getSharedPreferences("qdmedical160", 0).edit().clear().commit();
		tapsOn();
		Robolectric.setupContentProvider(MediaScanner.class, "media");
	}

	/**
	 * Robolectric has no media provider. On the app's target SDK, a camera Intent with a file
	 * output asks it to scan that file; this answers with the file itself.
	 */
	public static class MediaScanner extends android.content.ContentProvider {
		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new java.io.File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		@Override
		public String getType(android.net.Uri u) {
			return null;
		}

		@Override
		public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) {
			return null;
		}

		@Override
		public int delete(android.net.Uri u, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/**
	 * ButterKnife's click listeners take no tap until a runnable they post has run; a test that ends
	 * before that (the looper is reset between tests) would leave every later tap ignored.
	 */
	private static void tapsOn() {
		try {
			java.lang.reflect.Field on = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
			on.setAccessible(true);
			on.setBoolean(null, true);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps a view and runs the main looper, so that the next tap is taken too. */
	public static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** Opens the screen that `from` started last, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null)
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		if (!next.getComponent().getClassName().equals(expected.getName()))
			throw new AssertionError("started " + next.getComponent().getClassName());
		return open(expected, next);
	}

	/** Waits until `from` has started a screen, and opens it as `follow` does. */
	public static <T extends Activity> T waitFor(Activity from, Class<T> expected) {
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return follow(from, expected);
	}

	/** Runs the main looper until the condition holds, giving background requests time to answer. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits, without running the main looper, until a reply for `what` is queued on the handler: the screen has not seen it yet. */
	public static void awaitMessage(android.os.Handler handler, int what) {
		long end = System.currentTimeMillis() + 10000;
		while (!handler.hasMessages(what)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Taps the footer (查看更多) of a refresh list, as scrolling to its end does. */
	public static void loadMore(android.widget.ListView list) {
		android.widget.ListAdapter a = list.getAdapter();
		((ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0).performClick();
	}

	/** The seed user (13800000000) logged in, in 深圳 (city 5), as LoginActivity leaves the preferences. */
	public static void login() {
		RuntimeEnvironment.getApplication().getSharedPreferences("qdmedical160", 0).edit().putString("city_id", "5")
				.putString("city", "深圳").putString("f_id", "100").putString("login_username", "测试用户").putString("mobile", "13800000000").commit();
	}

	/** Hands the result that `child` (opened by follow) set back to `caller`, which started it for a result. */
	public static void returnResult(Activity caller, Activity child) {
		shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/** Clicks the first row of a list whose texts contain the given text. */
	public static void clickRow(android.widget.AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
				return;
			}
		}
		throw new AssertionError("no row shows " + text + " in:\n" + texts(list));
	}

	/** Answers the camera that `screen` started last: writes a small JPEG where it asked (EXTRA_OUTPUT), then RESULT_OK. */
	public static void takePhoto(Activity screen) throws java.io.IOException {
		Intent capture = shadowOf(screen).getNextStartedActivity();
		android.net.Uri out = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		try (java.io.FileOutputStream f = new java.io.FileOutputStream(out.getPath())) {
			android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, f);
		}
		shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
	}

	/** With the stub server stopped before the screen asked: waits for its failure dialog, starts the server and confirms the retry. */
	public static void retryAfterFailure(String message) {
		waitUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
		android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		if (!message.equals(shadowOf(dialog).getMessage().toString()))
			throw new AssertionError("dialog says " + shadowOf(dialog).getMessage());
		StubServer.start();
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The page at a URL, as a browser gets it. */
	public static String fetch(String url) throws java.io.IOException {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	/** Loads the page a WebView was last asked for, as the WebView would: fetches it and hands its title to the view's WebChromeClient. Returns the HTML. */
	public static String load(android.webkit.WebView web) throws java.io.IOException {
		String html = fetch(shadowOf(web).getLastLoadedUrl());
		if (shadowOf(web).getWebChromeClient() != null)
			shadowOf(web).getWebChromeClient().onReceivedTitle(web, html.replaceAll("(?s).*<title>(.*?)</title>.*", "$1"));
		return html;
	}

	/** The texts of the shown TextViews under a view, one a line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof android.widget.AdapterView) {
			android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
				collect(list.getAdapter().getView(i, null, list), out);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
		}
	}
}
