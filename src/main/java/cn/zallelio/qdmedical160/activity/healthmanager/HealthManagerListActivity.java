/*
 * Shows a patient's health management plans in a list. onCreate reads the family id, patient name
 * and doctor id from the launching intent and sends a getPatientPlan request through
 * ConnectionUntil, whose reply reaches responseHandler with what 1. It then sets up the title bar
 * and the list. When status is 0 and data holds at least one plan, the handler replaces the plans
 * field and notifies the adapter. The inner MyAdapter reads plans through the activity on every
 * call, so it sees the new list. Tapping a row opens PatientPlanDetailActivity with that plan's
 * ids, status, title and doctor.
 */
package cn.zallelio.qdmedical160.activity.healthmanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.activity.BaseActivity;
import cn.zallelio.qdmedical160.data.PatientPlanItem;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.Until;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthManagerListActivity extends BaseActivity {

	ListView listView;
	TextView emptyView;
	List<PatientPlanItem> plans;
	MyAdapter planAdapter;
	/**
	 * Self reference for the anonymous listeners and the handler, where this would mean the inner
	 * object.
	 */
	HealthManagerListActivity activity;
	int pageNumber = 1;
	int pageCount = 1;
	String patientName="";
	String familyId="";
	String doctorId="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthmanagerlist);
		activity=this;
		//获取传值
		Intent reciveIntent=getIntent();
		// The patient name is read only when a family id is present; without f_id both stay empty
		// strings and an empty FID is sent.
		if(reciveIntent.hasExtra("f_id")){
			patientName=reciveIntent.getStringExtra("patientName");
			familyId=reciveIntent.getStringExtra("f_id");
		}
		if(reciveIntent.hasExtra("doctorId")){
			doctorId=reciveIntent.getStringExtra("doctorId");
		}
		String serviceName = "getPatientPlan";
		// The endpoint is the base URL plus app/getPatientPlan.action?, and the parameters are
		// passed separately as name-value pairs.
		String url = Config.baseUrl + "app/" + serviceName + ".action?";
		String channel = "CHANNEL_KEY_PLACEHOLDER";
		String FID = familyId;
		String cardNo = "";
		List<BasicNameValuePair> urlParms = new ArrayList<BasicNameValuePair>();
		urlParms.add(new BasicNameValuePair("channel", channel));
		urlParms.add(new BasicNameValuePair("FID", FID));
		urlParms.add(new BasicNameValuePair("doctorId", doctorId));
		urlParms.add(new BasicNameValuePair("cardNo", cardNo));
		// Request code 1 comes back as msg.what in responseHandler, the only case it handles.
		ConnectionUntil.requestJsonNoDes(activity, 1,
				urlParms, true, serviceName, false, responseHandler, url,
				false);
		
		// 标题栏初始化
		TextView titleText = (TextView) this.findViewById(R.id.zdy_cm_tv_title);
		titleText.setText("健康管理");
		// 返回按钮
		final TextView backRl = (TextView) this.findViewById(R.id.zdy_cm_btn_return);
		backRl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// 设置操作按钮
		TextView opRl = (TextView) this.findViewById(R.id.zdy_cm_tv_operator);
		Drawable ibuDrawable = getResources().getDrawable(R.drawable.newicon);
		// setCompoundDrawables needs explicit bounds, so the icon is sized to its minimum size and
		// placed left of the text; the button is then hidden.
		ibuDrawable.setBounds(0, 0, ibuDrawable.getMinimumWidth(), ibuDrawable.getMinimumHeight());
		opRl.setCompoundDrawables(ibuDrawable, null, null, null);
		opRl.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
			}
		});
		opRl.setVisibility(View.GONE);
		// 页面基本组件初始化
		listView = (ListView) findViewById(R.id.act_HealthManagerList_lv_List);
		emptyView = (TextView) findViewById(R.id.item_health_tv_list_time);
		// Starts empty, so the adapter reports zero rows until a reply with plans arrives.
		plans = new ArrayList<PatientPlanItem>();
		// Both arguments are this activity: one is used to read plans and resources, the other as
		// the inflation context.
		planAdapter = new MyAdapter(this, activity);
		
		listView.setAdapter(planAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(activity, PatientPlanDetailActivity.class);
				// Position indexes plans directly, since the list has no header rows.
				PatientPlanItem item = plans.get(position);
				intent.putExtra("planId", item.getPlanId());
				intent.putExtra("planStatus", item.getPlanStatus());
				// The detail screen receives the plan title under the patientName key.
				intent.putExtra("patientName", item.getPlanTitle());
				intent.putExtra("doc_id", item.getDoctorId());
				
				intent.putExtra("doc_name", item.getDoctorName());
				startActivity(intent);
			}
		});
		
	}

	// 设置handler
	@SuppressWarnings("unchecked")
	private Handler responseHandler = new Handler() {
		// The handler was created on the activity's main thread, so it runs there and can touch
		// views and show toasts.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A null or empty reply is treated as a network failure and reported with a toast.
				if (Until.isNullOrEmpty((String) msg.obj)) {
					Toast.makeText(activity, "您的网络不给力，请稍后重试!", Toast.LENGTH_SHORT).show();
				} else {
					try {
						JSONObject js = new JSONObject((String) msg.obj);
						String tip = js.getString("msg");
						int status = js.getInt("status");
						// Status 0 means success; any other status shows the server's msg text.
						if (status == 0) {
							if (!js.isNull("data")) {
								String body = js.getString("data");
								Gson gson = new GsonBuilder().create();
								Type type = new TypeToken<List<PatientPlanItem>>() {}.getType();
								List<PatientPlanItem> data = gson.fromJson(body, type);
								// A missing or empty data array leaves the previous plans and rows
								// unchanged.
								if (data != null && data.size() > 0) {
									plans=data;
								planAdapter.notifyDataSetChanged();
								}
							}
						}else{
								Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
							}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			

			default:
				break;
			}
		};
	};

	public class MyAdapter extends BaseAdapter {
		private Context context;


		final HealthManagerListActivity activity;

		public MyAdapter(HealthManagerListActivity activity, Context context) {
			super();
			this.activity = activity;
			this.context = context;

		}

		public int getCount() {
			return activity.plans.size();
		}

		public Object getItem(int i) {
			return activity.plans.get(i);
		}

		public long getItemId(int i) {
			// Row ids come from parsing planId as a long; a non-numeric id throws
			// NumberFormatException.
			return Long.parseLong(activity.plans.get(i).getPlanId());
		}

		// 计划列表显示
		public View getView(int i, View view, ViewGroup viewgroup) {
			// Reuses a recycled row when one is given; otherwise inflates a new row against the
			// parent without attaching it.
			if (view == null) {
				view = LayoutInflater.from(this.context).inflate(R.layout.item_healthmanagerlist, viewgroup, false);
			}

			PatientPlanItem p = activity.plans.get(i);
			TextView planTitle = (TextView) view.findViewById(R.id.item_health_tv_list_title);
			TextView planStatus = (TextView) view.findViewById(R.id.item_health_tv_list_status);
			TextView planOrg = (TextView) view.findViewById(R.id.item_health_tv_list_org);
			TextView planTime = (TextView) view.findViewById(R.id.item_health_tv_list_time);
			planTitle.setText(p.getPlanTitle());
			// The source line joins doctor, organisation and unit names with vertical bars.
			planOrg.setText("来源：" + p.getDoctorName() + " | " + p.getOrgName() + " | " + p.getOrgUnitName());
			planTime.setText(p.getPlanDate() + " 至 " + p.getPlanEndDate() + "");
			String status = p.getPlanStatus();

			// Maps planStatus codes to a label and colour: 0 in progress, 1 completed, -1
			// terminated, 2 pending. Any other code sets neither.
			if (status.equals("0")) {
				planStatus.setText("执行中");
				planStatus.setTextColor(activity.getResources().getColor(R.color.status_ing_bg));
			} else if (status.equals("1")) {
				planStatus.setText("已完成");
				planStatus.setTextColor(activity.getResources().getColor(R.color.status_success_bg));
			} else if (status.equals("-1")) {
				planStatus.setText("已终止");// 已终止
				planStatus.setTextColor(activity.getResources().getColor(R.color.status_end_bg));
			}else if (status.equals("2")) {
				planStatus.setText("待执行");
				planStatus.setTextColor(activity.getResources().getColor(R.color.status_nodo_bg));
			}
			return view;
		}
	}

}
