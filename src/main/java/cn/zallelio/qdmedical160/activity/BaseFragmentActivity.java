/*
 * FragmentActivity counterpart of the shared base screen. In onCreate it applies the same window
 * setup, adds itself to QDApplicationContext.activityList and registers a receiver for
 * Config.ACTION_NEW_MSG. The lifecycle callbacks write activityStatus, and a broadcast becomes a
 * prompt only while that status is "oncreate". NewMsgDialogShowing checks NewMsgNum for the type's
 * key and hands the text to the private showMessageDialog, whose confirm opens the related screen
 * and clears that counter. Back on the top-level screens asks before killing the process.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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

public class BaseFragmentActivity extends FragmentActivity {
	BaseFragmentActivity mContext;
	/**
	 * Lifecycle marker: "oncreate" after onCreate or onResume, then "pause", "stop" and "destory";
	 * the receiver compares against these exact strings.
	 */
	String activityStatus = "oncreate";
	/**
	 * Latest prompt; it is dismissed before a new one is made and again in onStop.
	 */
	MyDialog3_NewMessageShow dialog;
	public BroadcastReceiver ref_receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String Msg_type = "";
			if (intent.getAction().equals(Config.ACTION_NEW_MSG)) {
				if (intent.hasExtra("msg_type")) {
					Msg_type = intent.getStringExtra("msg_type");
				}
				// Prompts are skipped while paused, stopped or destroyed. Any title extra is
				// ignored here, so "treat" always uses the fixed text.
				if (!activityStatus.equals("pause")&&!activityStatus.equals("stop")&&!activityStatus.equals("destory")) {
					NewMsgDialogShowing(Msg_type);
				}
			}
		}
	};
	InputMethodManager mInputMethodManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, so subclasses should set their layout after
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 不失眠
		mContext = BaseFragmentActivity.this;
		mInputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		QDApplicationContext.activityList.add(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Config.ACTION_NEW_MSG);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(ref_receiver, filter);
		activityStatus = "oncreate";
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws if nothing is registered, so the failure is caught and logged.
		try {
			if (ref_receiver != null) {
				unregisterReceiver(ref_receiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activityStatus = "destory";
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held Back key counts, and each one zeroes the "mine" counter
		// before the screen check.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			String currentActivity = getLocalClassName();
			NewMsgNum.updateNewNum(mContext, "mine", 0);

			// Names are relative to the app package. Only these four screens show the exit alert
			// and consume the key; others use default Back handling.
			if (currentActivity.equals("activity.MainActivity")
					|| currentActivity.equals("activity.MyActivity")
					|| currentActivity.equals("activity.DynamicActivity")
					|| currentActivity.equals("activity.MoreActivity")) {
				AlertDialog.Builder ad = new AlertDialog.Builder(this);
				// Confirm ends the process through System.exit; cancel only closes the alert.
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
									public void onClick(DialogInterface dlg,
											int i) {
										dlg.cancel();
										return;
									}
								}).create();
				ad.show();
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	public final void exitApp() {

		finish();

		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Unknown types show nothing. "csm" is tested against the "health" key, so c = "csm" prompts
	 * only when isNew(mContext, "health") is true. Declared final, so subclasses cannot change the
	 * routing.
	 */
	public final void NewMsgDialogShowing(String c) {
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

	@Override
	protected void onPause() {
		activityStatus = "pause";
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Resuming restores "oncreate", so prompts are shown again.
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
		// On ACTION_DOWN, a touch that no child view consumed hides the soft keyboard of the
		// focused view.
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
	 * Any visible prompt is dismissed first so that only one is tracked; the context parameter is
	 * the message text, not an Android Context.
	 */
	private void showMessageDialog(String context, final String smgType) {

		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}

		dialog = new MyDialog3_NewMessageShow(this, new setClick() {

			@Override
			public void onConfirm() {
				// Opens the matching screen and zeroes the same key NewMsgDialogShowing checked;
				// "csm" clears "health" and passes the stored f_id. An unmatched type only
				// dismisses the prompt.
				if (smgType.equals("sch")) {
					Intent intent = new Intent(mContext,
							MyJiahaoOrderActivity.class);
					NewMsgNum.updateNewNum(mContext, "sch", 0);
					startActivity(intent);
				} else if (smgType.equals("ask")) {
					Intent intent = new Intent(mContext,
							MyZixun_Activity.class);
					NewMsgNum.updateNewNum(mContext, "ask", 0);
					startActivity(intent);
				} else if (smgType.equals("mine")) {
					Intent intent = new Intent(mContext,
							MyselfDocListActivity.class);
					NewMsgNum.updateNewNum(mContext, "mine", 0);
					startActivity(intent);
				}else if (smgType.equals("csm")) {
					PreferencesHelper spf = new PreferencesHelper(
							BaseFragmentActivity.this);
					Intent intent = new Intent(mContext,
							HealthManagerListActivity.class);
					NewMsgNum.updateNewNum(mContext, "health", 0);
					intent.putExtra("f_id", spf.getString("f_id"));
					startActivity(intent);
				} else if (smgType.equals("treat")) {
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

}
