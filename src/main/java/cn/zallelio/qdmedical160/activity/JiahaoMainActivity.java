/*
 * Shows one doctor's profile header above a list of that doctor's schedule entries, and opens
 * JiahaoRequesActivity when an entry is tapped. onCreate takes the unit, department and doctor ids
 * either from separate intent extras (type "2") or from a serialized DoctorItem. It then starts
 * two asynchronous requests whose results arrive as what==1 messages on docDetalHandler and
 * haoyuanHandler. The detail handler fills the header and stores docDetal, which onItemClick needs
 * before it forwards. The schedule handler replaces haoyuanItems, which the static MyAdapter reads
 * for its count and rows. When Until.isNullOrEmpty reports a response as empty, either handler
 * offers to retry or to close the activity.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.adapter.MyDialog2;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.DocDetal;
import cn.zallelio.qdmedical160.data.DoctorItem;
import cn.zallelio.qdmedical160.data.HaoyuanItem;
import cn.zallelio.qdmedical160.network.DocDetalReq;
import cn.zallelio.qdmedical160.network.JiahaoHaoyuanReq;
import cn.zallelio.qdmedical160.until.AsynImageLoader;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

public class JiahaoMainActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Keeps a reference to the activity for the anonymous handlers and listeners, where `this`
	 * would mean the inner object.
	 */
	JiahaoMainActivity self;
	ListView listView;
	JiahaoMainActivity.MyAdapter adapter;
	/**
	 * Starts as an empty list so getCount returns 0 until the schedule arrives; haoyuanHandler
	 * then replaces the whole list rather than adding to it.
	 */
	List<HaoyuanItem> haoyuanItems;

	DoctorItem doctorItem;
	/**
	 * Stays null until docDetalHandler parses a non-empty response, and onItemClick ignores taps
	 * until then.
	 */
	DocDetal docDetal;

	String unitId;
	String depId;
	String doctorId;

	ImageView doctorImageView;
	TextView unitNameView;
	TextView patientView;
	TextView doctorNameView;
	TextView zcidView;
	TextView scoreView;
	TextView commentCountView;
	TextView expertView;
	TextView timeView;
	TextView feeView;
	TextView welcomeView;

	TextView emptyView;
	String hint = "";

	String imageUrl;
	
	String intentUnitId;
	String intentDoctorId;
	String intentDepId;
	String intentImage;
	String intentDoctorName;
	TextView titleView;
	TextView backButton;
	TextView deptButton;

	/**
	 * Defaults to "0", so a missing "type" extra, or any value other than "2", takes the
	 * DoctorItem branch.
	 */
	String type="0";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor);
		MyDialog2 dialog = new MyDialog2(JiahaoMainActivity.this);		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		dialog.show();
				
		doctorItem = (DoctorItem) getIntent().getSerializableExtra("item");
		
		// type为2时医生信息直接取自intent参数
		if (getIntent().hasExtra("type")) {
			type=getIntent().getStringExtra("type");
			if(type.equals("2")){
				 intentUnitId=getIntent().getStringExtra("unit_id");
				 intentDoctorId=getIntent().getStringExtra("doctor_id");
				 intentDepId=getIntent().getStringExtra("dep_id");
				 intentImage=getIntent().getStringExtra("img");
				 intentDoctorName=getIntent().getStringExtra("doctor_name");
			}
		
		}
				
		self = this;
		haoyuanItems = new ArrayList<HaoyuanItem>();
		listView = (ListView) findViewById(R.id.main_listview);
		adapter = new JiahaoMainActivity.MyAdapter(this, self);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		unitNameView = (TextView) findViewById(R.id.doctor_name_text);
		scoreView = (TextView) findViewById(R.id.doctor_score_text);
		timeView = (TextView) findViewById(R.id.doctor_time_text);
		commentCountView = (TextView) findViewById(R.id.doctor_comment_number_text);
		expertView = (TextView) findViewById(R.id.doctor_special_text);
		zcidView = (TextView) findViewById(R.id.doctor_level_text);
		feeView = (TextView) findViewById(R.id.doctor_money_text);
		patientView = (TextView) findViewById(R.id.doctor_hospital_text);
		doctorNameView = (TextView) findViewById(R.id.doctor_name_doctor_text);
		welcomeView = (TextView) findViewById(R.id.doctor_comment_text);
		doctorImageView = (ImageView) findViewById(R.id.doctor_header_image);
		emptyView = (TextView) findViewById(R.id.empty_text);

		doctorItem = (DoctorItem) getIntent().getSerializableExtra("item");

		// Outside type "2" the intent must carry a DoctorItem under "item", because all three ids
		// and the name and image come from it.
		if (type.equals("2")) {			
			unitId = intentUnitId;
			depId = intentDepId;
			doctorId = intentDoctorId;
			doctorNameView.setText(intentDoctorName);
			imageUrl = intentImage;			

		} else {
			
			unitId = doctorItem.getUnit_id();
			depId = doctorItem.getDep_id();
			doctorId = doctorItem.getDoctor_id();
			doctorNameView.setText(doctorItem.getDoctor_name());
			imageUrl = doctorItem.getImage();
		}
		

		// With no image URL, the bundled doc_image_default bitmap is shown instead of starting an
		// asynchronous load.
		if (!Until.isNullOrEmpty(imageUrl)) {
			AsynImageLoader.loadImage(self, imageUrl, doctorImageView);
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(self.getResources(),
					R.drawable.doc_image_default);
			doctorImageView.setImageBitmap(bitmap);
		}

		// Both requests are sent back to back and may complete in any order; each handler fills
		// only its own part of the screen, so neither depends on the other having run.
		DocDetalReq.requestDocMain(self, unitId, depId, doctorId, true,
				docDetalHandler);
		JiahaoHaoyuanReq.requestOrderSchedule(self, doctorId, false, haoyuanHandler);
		self = this;
		titleView = (TextView) findViewById(R.id.common_title_label);
		titleView.setText("加号");
		backButton = (TextView) findViewById(R.id.common_title_leftbar);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		deptButton = (TextView) findViewById(R.id.common_title_rightbar1);
		deptButton.setVisibility(View.VISIBLE);
		deptButton.setText("诊室");
		
		// Type "2" callers get no room button; the others can open DocMainActivity with the same
		// unit, doctor and department ids.
		if (getIntent().hasExtra("type")) {
			type=getIntent().getStringExtra("type");
			if(type.equals("2")){
				deptButton.setVisibility(View.GONE);
			}
		
		}
		deptButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(self, DocMainActivity.class);
				intent.putExtra("unit_id", unitId);
				intent.putExtra("doctor_id", doctorId);
				intent.putExtra("dep_id", depId);
				startActivity(intent);
			}
		});

	}

	// 获取医生信息
	Handler docDetalHandler = new Handler() {
		// Only what==1 is acted on; any other code is dropped. A retry resends the same request to
		// this same handler, so the failure dialog can reappear until a response arrives or the
		// user cancels.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				if (!Until.isNullOrEmpty((String) msg.obj)) {
					docDetal = DocDetalReq.parseDocDetal((String) msg.obj);
					patientView.setText(docDetal.getPatient());
					doctorNameView.setText(docDetal.getDoctor_name());
					expertView.setText(docDetal.getExpert());
					// zcid is a code that Until.getDoctorTitle maps to display text before it is
					// shown.
					zcidView.setText(Until.getDoctorTitle(docDetal.getZcid()));
					scoreView.setText(docDetal.getScore());
					// Wraps the count in the review label, e.g. a comm of "12" displays as
					// "(12份评价)".
					commentCountView.setText("(" + docDetal.getComm() + "份评价)");
					welcomeView.setText(docDetal.getWelcome());
				} else {
					Until.showDialogWithCallbacks(self, "获取医生信息失败，是否重新获取",
							"提示", "确定", "取消", new ICallback() {

								@Override
								public void onFlishOnclik() {
									DocDetalReq.requestDocMain(self, unitId,
											depId, doctorId, true,
											docDetalHandler);
								}
							}, new ICallback() {

								@Override
								public void onFlishOnclik() {
									finish();
								}
							});
				}

				break;
			default:
				break;
			}
		}
	};

	// 获取号源
	Handler haoyuanHandler = new Handler() {
		// Handles the schedule response the same way: what==1 only, with a retry-or-finish dialog
		// on an empty response.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (!Until.isNullOrEmpty((String) msg.obj)) {

					haoyuanItems = JiahaoHaoyuanReq
							.parseHaoyuanList((String) msg.obj);
					// A parsed list with entries refreshes the rows. An empty one shows the
					// message, and setEmptyView lets the ListView show it whenever the adapter has
					// no rows.
					if (haoyuanItems != null && haoyuanItems.size() > 0) {
						adapter.notifyDataSetChanged();
					} else {
						emptyView.setVisibility(View.VISIBLE);
						emptyView.setText("亲，该医生暂时没有号源哦!");
						listView.setEmptyView(emptyView);
					}
				} else {
					Until.showDialogWithCallbacks(self, "获取号源信息失败，是否重新获取",
							"提示", "确定", "取消", new ICallback() {

								@Override
								public void onFlishOnclik() {
									JiahaoHaoyuanReq.requestOrderSchedule(self,
											doctorId, false, haoyuanHandler);
								}
							}, new ICallback() {

								@Override
								public void onFlishOnclik() {
									finish();
								}
							});
				}

				break;
			default:
				break;
			}

		}
	};

	/**
	 * Static adapter that holds the activity explicitly and reads activity.haoyuanItems on every
	 * call. Replacing that field and calling notifyDataSetChanged is therefore enough to show new
	 * data. Both constructor arguments are the same activity.
	 */
	public static class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		final JiahaoMainActivity activity;

		public MyAdapter(JiahaoMainActivity activity, Context context) {
			this.activity = activity;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return activity.haoyuanItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			// A new row is inflated on every call instead of reusing the passed-in view. Each row
			// shows the entry's to_date as the main line and its more text beneath.
			view = inflater.inflate(R.layout.activity_doctor_list_item, null);
			TextView primaryInfo = (TextView) view
					.findViewById(R.id.primary_info_text);			
			TextView subInfo = (TextView) view
					.findViewById(R.id.sub_info_text);
			primaryInfo.setText(activity.haoyuanItems.get(position)
					.getTo_date());
			subInfo.setText(activity.haoyuanItems.get(position).getMore());		
			return view;
		}

	}

	/**
	 * Forwards the tapped entry's schedule ids together with the doctor's ids, title code and
	 * name. Position indexes haoyuanItems directly, which matches the order getView uses for its
	 * rows.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent = new Intent(JiahaoMainActivity.this,
				JiahaoRequesActivity.class);
		// zcid and doctor_name come from docDetal, so a tap made before the detail response
		// arrives does nothing.
		if (docDetal == null) {
			return;
		}
		HaoyuanItem item = haoyuanItems.get(position);
		intent.putExtra("unit_id", unitId);
		intent.putExtra("dep_id", depId);
		intent.putExtra("doctor_id", doctorId);
		intent.putExtra("zcid", docDetal.getZcid());
		intent.putExtra("doctor_name", docDetal.getDoctor_name());
		intent.putExtra("to_date", item.getTo_date());
		 intent.putExtra("sch_id", item.getSch_id());
		 intent.putExtra("detl_id", item.getDetl_id());
		 Log.i("999999999444", item.getDetl_id());
		 intent.putExtra("more", item.getMore());
		startActivity(intent);
	}
}
