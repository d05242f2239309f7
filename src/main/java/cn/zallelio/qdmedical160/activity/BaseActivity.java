/*
 * Base activity that the app's screens can extend. It sets up the window (no title, portrait,
 * screen kept on), adds itself to the shared QDApplicationContext.activityList and listens for
 * Config.ACTION_NEW_MSG broadcasts while it exists. The lifecycle callbacks keep activityStatus
 * current, and the receiver turns a broadcast into a prompt only while that status is "oncreate".
 * A prompt goes through NewMsgDialogShowing, which checks NewMsgNum for the matching key, and then
 * through showMessageDialog, which opens the target screen and zeroes that count on confirm. Back
 * on the top-level screens asks before killing the process, and finishtomain trims the activity
 * list back to those screens.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.activity.healthmanager.HealthManagerListActivity;
import cn.zallelio.qdmedical160.adapter.MyDialog3_NewMessageShow;
import cn.zallelio.qdmedical160.adapter.MyDialog3_NewMessageShow.setClick;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.QDApplicationContext;

import com.baidu.push.example.NewMsgNum;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseActivity extends Activity {
	/**
	 * Set to this in onCreate; NewMsgDialogShowing does nothing while it is still null.
	 */
	BaseActivity mContext;
	/**
	 * Lifecycle marker: onCreate and onResume write "oncreate", onPause writes "pause", onStop
	 * writes "stop" and onDestroy writes "destory". The receiver compares against these exact
	 * strings.
	 */
	String activityStatus = "oncreate";
	/**
	 * Most recent new-message prompt, kept so showMessageDialog and onStop can dismiss it.
	 */
	MyDialog3_NewMessageShow dialog;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only fires during this
	 * instance's lifetime.
	 */
	public BroadcastReceiver ref_receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String Msg_type = "";
			if (intent.getAction().equals(Config.ACTION_NEW_MSG)) {
				if (intent.hasExtra("msg_type")) {
					Msg_type = intent.getStringExtra("msg_type");
				}
				// Broadcasts that arrive while paused, stopped or destroyed are dropped, not
				// queued. A missing msg_type leaves the empty string, which matches no branch in
				// NewMsgDialogShowing.
				if (!activityStatus.equals("pause")&&!activityStatus.equals("stop")&&!activityStatus.equals("destory")) {
					// Only the two-argument overload uses the title, and it does so only for
					// "treat".
					if (intent.hasExtra("title")) {
						NewMsgDialogShowing(Msg_type, intent.getStringExtra("title"));
					} else {
						NewMsgDialogShowing(Msg_type);
					}
				}
			}
		}
	};

	public void InitReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Config.ACTION_NEW_MSG);
		registerReceiver(ref_receiver, filter);
	}

	/**
	 * Maps a message type to its prompt, shown only when NewMsgNum reports something new under the
	 * matching key; unknown types do nothing. "csm" is checked against the "health" key, e.g. c =
	 * "csm" prompts only if isNew(mContext, "health") is true.
	 */
	public void NewMsgDialogShowing(String c) {
		if (mContext != null) {
			Log.e("SCH", " c = " + c);
			if (c.equals("sch")) {
				if (NewMsgNum.isNew(mContext, "sch")) {
					showMessageDialog("有新的加号信息，是否查看", "sch");
				}
			} else if (c.equals("ask")) {
				if (NewMsgNum.isNew(mContext, "ask")) {
					showMessageDialog("您的咨询有新的回复，是否查看", "ask");
				}
			} else if (c.equals("mine")) {
				if (NewMsgNum.isNew(mContext, "mine")) {
					showMessageDialog("有新的私人医生回复，是否查看", "mine");
				}
			} else if (c.equals("csm")) {
				if (NewMsgNum.isNew(mContext, "health")) {
					showMessageDialog("您有一条新的随访任务，是否查看", "csm");
				}
			} else if (c.equals("treat")) {
				if (NewMsgNum.isNew(mContext, "treat")) {
					showMessageDialog("您有一条新的挂号信息，是否查看", "treat");
				}
			}
		}
	}

	/**
	 * Same routing as the one-argument overload, except that for "treat" the broadcast title
	 * becomes the dialog text.
	 */
	public void NewMsgDialogShowing(String c, String title) {
		if (mContext != null) {
			Log.e("SCH", " c = " + c);
			if (c.equals("sch")) {
				if (NewMsgNum.isNew(mContext, "sch")) {
					showMessageDialog("有新的加号信息，是否查看", "sch");
				}
			} else if (c.equals("ask")) {
				if (NewMsgNum.isNew(mContext, "ask")) {
					showMessageDialog("您的咨询有新的回复，是否查看", "ask");
				}
			} else if (c.equals("mine")) {
				if (NewMsgNum.isNew(mContext, "mine")) {
					showMessageDialog("有新的私人医生回复，是否查看", "mine");
				}
			} else if (c.equals("csm")) {
				if (NewMsgNum.isNew(mContext, "health")) {
					showMessageDialog("您有一条新的随访任务，是否查看", "csm");
				}
			} else if (c.equals("treat")) {
				if (NewMsgNum.isNew(mContext, "treat")) {
					showMessageDialog(title, "treat");
				}
			}
		}
	}
	
	InputMethodManager mInputMethodManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, so subclasses should set their
		// layout after calling super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 不让横躺
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 不失眠
		mContext = BaseActivity.this;
		mInputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// This entry is removed again in onDestroy; finishtomain walks this same list.
		QDApplicationContext.activityList.add(this);
		InitReceiver();
		activityStatus = "oncreate";
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws if the receiver is not registered, so the failure is caught
		// and logged.
		try {
			if (ref_receiver != null) {
				unregisterReceiver(ref_receiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activityStatus = "destory";
		QDApplicationContext.activityList.remove(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 reacts only to the first event of a held key. Every first Back press
		// zeroes the "mine" counter, whichever screen is showing.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			String currentActivity = getLocalClassName();
			NewMsgNum.updateNewNum(mContext, "mine", 0);

			// getLocalClassName gives the name relative to the app package, e.g.
			// "activity.MainActivity". Only these four screens ask before leaving and consume the
			// key; others fall through to normal Back handling.
			if (currentActivity.equals("activity.MainActivity")
					|| currentActivity.equals("activity.MyActivity")
					|| currentActivity.equals("activity.ZixunServiceActivity")
					|| currentActivity.equals("activity.MoreActivity")) {
				showExitAlert();
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Confirm ends the whole process through System.exit; cancel only closes the alert.
	 */
	public void showExitAlert() {

		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle(R.string.qd_app_title).setMessage(R.string.back_msg)
				.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								getApplication();
								System.exit(0);
								exitApp();
							}
						})
				.setNegativeButton(R.string.cancle,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dlg, int i) {
								dlg.cancel();
								return;
							}
						}).create();
		ad.show();
	}

	public void exitApp() {

		finish();

		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onPause() {
		activityStatus = "pause";
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Resuming restores "oncreate", so the receiver shows prompts again.
		activityStatus = "oncreate";
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onStop() {
		activityStatus = "stop";
		// Dismissing here keeps the prompt from staying on a screen that is no longer visible.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A down touch that no child view consumed hides the soft keyboard of the focused view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				mInputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Reads the top activity of the most recent task; get(0) assumes getRunningTasks returns at
	 * least one entry.
	 */
	public String getRunningActivityName(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(ACTIVITY_SERVICE);
		String runningActivity = activityManager.getRunningTasks(1).get(0).topActivity
				.getClassName();
		return runningActivity;

	}

	/**
	 * Input is Unix seconds as text, and multiplying by 1000 gives milliseconds. For example, "90"
	 * becomes 90000 ms, and the minute-level pattern drops the remaining 30 seconds. A non-numeric
	 * or null string throws NumberFormatException.
	 */
	public String TimeStamp2Date(String timestampString) {
		Long timestamp = Long.parseLong(timestampString) * 1000;
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(new Date(timestamp));
		return date;
	}

	/**
	 * Replaces any visible prompt so that only one is tracked in dialog; the context parameter is
	 * the message text, not an Android Context.
	 */
	public void showMessageDialog(String context, final String msgType) {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}

		dialog = new MyDialog3_NewMessageShow(this, new setClick() {

			@Override
			public void onConfirm() {
				// Each type opens its screen and zeroes the same NewMsgNum key that
				// NewMsgDialogShowing checked ("csm" clears "health"); an unmatched type only
				// dismisses the prompt.
				if (msgType.equals("sch")) {
					Intent intent = new Intent(mContext,
							MyJiahaoOrderActivity.class);
					NewMsgNum.updateNewNum(mContext, "sch", 0);
					startActivity(intent);
				} else if (msgType.equals("ask")) {
					Intent intent = new Intent(mContext,
							MyZixun_Activity.class);
					NewMsgNum.updateNewNum(mContext, "ask", 0);
					startActivity(intent);
				} else if (msgType.equals("mine")) {
					Intent intent = new Intent(mContext,
							MyselfDocListActivity.class);
					NewMsgNum.updateNewNum(mContext, "mine", 0);
					startActivity(intent);
				} else if (msgType.equals("csm")) {
					PreferencesHelper spf = new PreferencesHelper(
							BaseActivity.this);
					Intent intent = new Intent(mContext,
							HealthManagerListActivity.class);
					NewMsgNum.updateNewNum(mContext, "health", 0);
					// The follow-up list receives the f_id stored in preferences.
					intent.putExtra("f_id", spf.getString("f_id"));
					startActivity(intent);
				} else if (msgType.equals("treat")) {
					Intent intent = new Intent(mContext, WaitDoListActivity.class);
					NewMsgNum.updateNewNum(mContext, "treat", 0);
					startActivity(intent);
				}
				dialog.dismiss();
			}

			@Override
			public void onCancel() {
				dialog.dismiss();

			}
		}, context);

		// 设置对话框属性
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}

	public void finishtomain() {
		// Walks from the end so that remove(i) never shifts an index still to be visited. For
		// example, [MainActivity, A, B] finishes B, then A, and keeps MainActivity. Entries whose
		// local name is one of the five listed are kept.
		for (int i = QDApplicationContext.activityList.size() - 1; i >= 0; i--) {
			Activity activity = QDApplicationContext.activityList
					.get(i);
			if (activity.getLocalClassName().equals("activity.MainActivity")
					|| activity.getLocalClassName().equals(
							"activity.MyActivity")
					|| activity.getLocalClassName().equals(
							"activity.ZixunServiceActivity")
					|| activity.getLocalClassName().equals(
							"activity.MoreActivity") 
					|| activity.getLocalClassName().equals(
							"activity.ViewPagerImgActivity"))
				continue;
			QDApplicationContext.activityList.get(i).finish();
			QDApplicationContext.activityList.remove(i);
		}
	}
}
