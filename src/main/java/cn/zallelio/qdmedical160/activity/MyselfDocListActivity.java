/*
 * Shows the user's private doctors. onCreate builds the list and adapter, then requests the list;
 * the response comes back through messageHandler, which replaces doctorItems. Tapping a row stores
 * selectedItem and clears its update marker. It then opens the chat, or for an expired doctor
 * shows MyDialog3, whose buttons lead to recharge or chat. Back navigation either finishes or
 * returns to TabMainActivity.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.adapter.MyDialog3;
import cn.zallelio.qdmedical160.chat.ChatCompositeActivity;
import cn.zallelio.qdmedical160.data.DoctorItem;
import cn.zallelio.qdmedical160.network.ZixunDocListReq;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class MyselfDocListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	MyselfDocListActivity activity;
	ListView listView;
	TextView titleView, emptyView;
	MyselfDocListActivity$MyAdapter adapter;
	PreferencesHelper preferences;

	/**
	 * Replaced as a whole by messageHandler; it starts empty so the adapter can count before the
	 * first response.
	 */
	List<DoctorItem> doctorItems;
	/**
	 * Set by onItemClick; startChat and the recharge dialog both read it, so it must be set before
	 * either runs.
	 */
	public DoctorItem selectedItem;
	TextView backView, actionView;

	String status = "0";
	String sortOrder = "0";
	String selectedDocId = "";
	int pageIndex = 1;
	Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myselfdoc);
		activity = this;
		titleView = (TextView) findViewById(R.id.tvg_title);
		titleView.setText("我的私人医生");
		backView = (TextView) findViewById(R.id.tvg_back);
		backView.setOnClickListener(this);
		actionView = (TextView) findViewById(R.id.tvg_action);

		preferences = new PreferencesHelper(this);
		preferences.putString("doctor_type", "2");

		listView = (ListView) findViewById(R.id.lv_zixundoclist);
		// Must exist before setAdapter, because the adapter's getCount reads it.
		doctorItems = new ArrayList<DoctorItem>();
		adapter = new MyselfDocListActivity$MyAdapter(this, this);
		listView.setAdapter(adapter);
		emptyView = (TextView) findViewById(R.id.tv_record_empty);
		listView.setOnItemClickListener(this);
		ZixunDocListReq.requestMyDoctors(activity, true, messageHandler);

	}

	/**
	 * Field initialisers run at construction, so the handler exists before onCreate sends the
	 * request.
	 */
	Handler messageHandler = new MyselfDocListActivity$1(this);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectedItem = doctorItems.get(position);
		// Removes the tapped doctor's update marker; notifyDataSetChanged redraws the rows so it
		// disappears.
		Config.updatedDoctorIds.remove(selectedItem.getDoctor_id());
		adapter.notifyDataSetChanged();
		// An expired doctor ("已过期") gets the recharge-or-chat dialog instead of the chat.
		if (doctorItems.get(position).getSurplus().equals("已过期")) {
			dialog = new MyDialog3(this, new MyselfDocListActivity$3(this));

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
		} else {
			startChat();
		}
	}

	public final void startChat() {
		Intent intent = new Intent(activity, ChatCompositeActivity.class);
		intent.putExtra("doctor_id", selectedItem.getDoctor_id());
		intent.putExtra("doc_name", selectedItem.getDoctor_name());
		intent.putExtra("doc_head", selectedItem.getImage());
		intent.putExtra("doc_item", selectedItem);
		startActivity(intent);
	}

	public BroadcastReceiver doctorReceiver = new MyselfDocListActivity$2(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvg_back:
			// With a backtype extra the screen just closes; without it, tab 2 is set before
			// TabMainActivity starts.
			if (getIntent().hasExtra("backtype")) {
				finish();
			} else {
				// 跳转到TabMainActivity页
				Intent intent = new Intent(this, TabMainActivity.class);
				TabMainActivity.setCurrentTab(2);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void InitReceiver() {
		// Registers doctorReceiver for doctor-update broadcasts; onDestroy unregisters it.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Config.ACTION_DOCTOR_UPDATE);
		registerReceiver(doctorReceiver, intentFilter);

	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws if the receiver was never registered, so the error is caught
		// and only printed.
		try {
			if (doctorReceiver != null)
				unregisterReceiver(doctorReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	// 返回键
	@Override
	public boolean onKeyDown(int i, KeyEvent keyEvent) {
		// Only the first back press is handled, not auto-repeats; the event still goes to the
		// superclass afterwards.
		if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
			if (getIntent().hasExtra("backtype")) {
				finish();
			} else {
				// 跳转到TabMainActivity页
				Intent intent = new Intent(this, TabMainActivity.class);
				TabMainActivity.setCurrentTab(2);
				startActivity(intent);

			}
		}
		return super.onKeyDown(i, keyEvent);
	}
}
