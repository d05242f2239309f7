/*
 * Works in two modes, chosen by whether the caller passed "userList". In pick mode the passed list
 * is shown and a tap returns it with the tapped index. Otherwise the family members are loaded as
 * what 1 and a tap opens MemEditActivity. "Add" starts MemAddActivity with request 1. A member
 * added in pick mode is appended to the local list, while in the other mode any OK result reloads
 * the list from the server. The adapter always reads the current users field.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.User;
import cn.zallelio.qdmedical160.network.UserReq;
import cn.zallelio.qdmedical160.until.Until;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 就诊人
 * With extra "userList" (from the booking confirmation) a tap picks the patient: RESULT_OK with
 * "userList" and int "index". Without it the account's family members are loaded and a tap opens
 * the member for editing. "添加" adds a member in both cases.
 */
public class JiuZhenListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	JiuZhenListActivity activity;
	/**
	 * A copy of the caller's list in pick mode; otherwise it is replaced by each reply.
	 */
	List<User> users;
	/**
	 * true when the caller passed its list to pick from.
	 */
	boolean pickMode;
	ListView listView;
	TextView emptyView;
	MyAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiuzhenlist);
		activity = this;
		pickMode = getIntent().hasExtra("userList");
		if (pickMode) {
			// Copied into a new ArrayList so later additions change only this screen's list.
			users = new ArrayList<User>((List<User>) getIntent().getSerializableExtra("userList"));
		} else {
			users = new ArrayList<User>();
		}
		((TextView) findViewById(R.id.title)).setText(pickMode ? "选择就诊人" : "家庭成员");
		findViewById(R.id.title_top_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView addView = (TextView) findViewById(R.id.right);
		addView.setText("添加");
		addView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(activity, MemAddActivity.class), 1);
			}
		});
		emptyView = (TextView) findViewById(R.id.empty_text);
		emptyView.setText("暂无家庭成员");
		// Hidden until the first reply, so pick mode never shows it.
		emptyView.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.jiuzhen_list);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Pick mode makes no request and shows only what the caller passed.
		if (!pickMode) {
			UserReq.requestUserInfoType1(activity, true, handler);
		}
	}

	/**
	 * what 1: user/getUserInfo type 1, data[] the members.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					// The field is swapped rather than refilled; the adapter reads users on each
					// call, so notifyDataSetChanged shows the new list.
					users = UserReq.parseUserBeanList((String) msg.obj);
					adapter.notifyDataSetChanged();
					emptyView.setVisibility(users.size() == 0 ? View.VISIBLE : View.GONE);
				} else {
					Until.showConfirmDialog(activity, "加载失败，是否重新加载?", "提示", "确定", "取消", new ICallback() {

						@Override
						public void onFlishOnclik() {
							UserReq.requestUserInfoType1(activity, true, handler);
						}
					});
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (pickMode) {
			Intent intent = new Intent();
			// The whole current list goes back, including members added here. A caller passing 2
			// members plus 1 added gets 3 back, and tapping the new one returns index 2.
			intent.putExtra("userList", (Serializable) users);
			intent.putExtra("index", position);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			Intent intent = new Intent(activity, MemEditActivity.class);
			intent.putExtra("item", users.get(position));
			// Request code 3; onActivityResult reloads in this mode whatever the code.
			startActivityForResult(intent, 3);
		}
	}

	/**
	 * 1: a member was added (extra "user"); 3: a member was edited.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled add or edit screens change nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (pickMode) {
			// Only a returned "user" is appended; an add without it leaves the list as it was.
			if (requestCode == 1 && data != null && data.hasExtra("user")) {
				users.add((User) data.getSerializableExtra("user"));
				adapter.notifyDataSetChanged();
			}
		} else {
			// Both codes 1 and 3 reload from the server instead of patching the list.
			UserReq.requestUserInfoType1(activity, true, handler);
		}
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return users.size();
		}

		@Override
		public Object getItem(int position) {
			return users.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_member, null);
			}
			User user = users.get(position);
			((TextView) convertView.findViewById(R.id.member_name)).setText(user.getTruename());
			TextView cardView = (TextView) convertView.findViewById(R.id.member_card);
			// Visibility is set in both branches because recycled rows may carry the state of
			// another member.
			if (!Until.isNullOrEmpty(user.getHealth_card())) {
				cardView.setText("就诊卡：" + user.getHealth_card());
				cardView.setVisibility(View.VISIBLE);
			} else {
				cardView.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
