/*
 * Builds the my tab: a user header plus eleven rows handled by one click listener. The user counts
 * as logged in when the f_id preference is non-empty. onResume checks this on every return: when
 * logged in it shows the saved user name and requests the home profile, otherwise it shows the
 * register prompt and the default avatar. The profile reply goes to handler, which may replace the
 * name with the real name and stores the avatar both in preferences and in
 * QDApplicationContext.loginUserHead. Clicks on the header and on notices go straight through,
 * while every other row must first pass Until.checkLogin.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.User;
import cn.zallelio.qdmedical160.network.UserReq;
import cn.zallelio.qdmedical160.until.AsynImageLoader;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.QDApplicationContext;
import cn.zallelio.qdmedical160.until.Until;

/**
 * 我的 (tab 2)
 * The header opens login, or the profile once logged in (pref f_id). The rows open the user's
 * bookings, extra slots, consultations, doctors, followed doctors, notices, spending, top-up,
 * passwords and family members; all but the notices need a login.
 */
public class MyActivity extends BaseActivity implements OnClickListener {

	MyActivity activity;
	PreferencesHelper preferences;
	TextView nameView;
	ImageView avatarView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		activity = this;
		preferences = new PreferencesHelper(this);
		((TextView) findViewById(R.id.title)).setText("我的");
		nameView = (TextView) findViewById(R.id.my_user_name);
		avatarView = (ImageView) findViewById(R.id.my_user_avatar);
		findViewById(R.id.my_user_layout).setOnClickListener(this);
		nameView.setOnClickListener(this);
		entry(R.id.my_yuyue, "我的挂号");
		entry(R.id.my_jiahao, "我的加号");
		entry(R.id.my_zixun, "我的咨询");
		entry(R.id.my_doctor, "我的私人医生");
		entry(R.id.my_collection, "我的关注");
		entry(R.id.my_notice, "消息通知");
		entry(R.id.my_consumption, "消费明细");
		entry(R.id.my_chongzhi, "账户充值");
		entry(R.id.my_password, "修改密码");
		entry(R.id.my_paypassword, "支付密码");
		entry(R.id.my_members, "家庭成员");
	}

	void entry(int id, String text) {
		TextView view = (TextView) findViewById(id);
		view.setText(text);
		view.setOnClickListener(this);
	}

	/**
	 * Only checks that an f_id is stored; it does not ask the server whether the session is still
	 * valid.
	 */
	boolean isLogin() {
		return !Until.isNullOrEmpty(preferences.getString("f_id"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Login and profile changes happen on other screens, so the header is refreshed here.
		if (isLogin()) {
			// The saved login name is shown at once, and is replaced by the real name only if the
			// reply carries one.
			nameView.setText(preferences.getString("login_username"));
			UserReq.requestHome(activity, false, handler);
		} else {
			nameView.setText("登录/注册");
			// Resets the avatar explicitly, because a picture loaded for a user who has since
			// logged out would otherwise stay in the view.
			avatarView.setImageResource(R.drawable.avatar);
		}
	}

	/**
	 * what 1: user/getHome; data.truename and data.avatar fill the header, and the avatar is kept
	 * as the user's picture in the chats.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					User user = UserReq.parseUser((String) msg.obj);
					if (user != null) {
						if (!Until.isNullOrEmpty(user.getTruename())) {
							nameView.setText(user.getTruename());
						}
						if (!Until.isNullOrEmpty(user.getAvatar())) {
							// If the reply has an empty avatar, the stored picture, the static
							// field and the view are all left unchanged.
							preferences.putString("login_userhead", user.getAvatar());
							QDApplicationContext.loginUserHead = user.getAvatar();
							AsynImageLoader.loadImage(activity, user.getAvatar(), avatarView);
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// The header and the name share one branch. It returns early and so skips the login check
		// below, because logged-out users are sent to the login screen instead.
		case R.id.my_user_layout:
		case R.id.my_user_name:
			if (isLogin()) {
				intent = new Intent(activity, MyEditActivity.class);
			} else {
				intent = new Intent(activity, LoginActivity.class);
			}
			startActivity(intent);
			return;
		case R.id.my_notice:
			startActivity(new Intent(activity, DynamicActivity.class));
			return;
		case R.id.my_yuyue:
			intent = new Intent(activity, WaitDoListActivity.class);
			break;
		case R.id.my_jiahao:
			intent = new Intent(activity, MyJiahaoOrderActivity.class);
			// The list reads "type"; "0" is its default.
			intent.putExtra("type", "0");
			break;
		case R.id.my_zixun:
			intent = new Intent(activity, MyZixun_Activity.class);
			break;
		case R.id.my_doctor:
			intent = new Intent(activity, MyselfDocListActivity.class);
			break;
		case R.id.my_collection:
			intent = new Intent(activity, CollectionActivity.class);
			break;
		case R.id.my_consumption:
			intent = new Intent(activity, ConsumptionActivity.class);
			break;
		case R.id.my_chongzhi:
			intent = new Intent(activity, JiFenChongZhiActivity.class);
			break;
		case R.id.my_password:
			intent = new Intent(activity, PassWordModifyActivity.class);
			break;
		case R.id.my_paypassword:
			intent = new Intent(activity, GetIdentifyCodeActivity.class);
			break;
		case R.id.my_members:
			intent = new Intent(activity, JiuZhenListActivity.class);
			break;
		default:
			// Returning here keeps an unknown id from reaching checkLogin with a null intent.
			return;
		}
		// checkLogin decides whether the prepared intent is started; when it returns false,
		// nothing opens from this screen.
		if (Until.checkLogin(activity)) {
			startActivity(intent);
		}
	}
}
