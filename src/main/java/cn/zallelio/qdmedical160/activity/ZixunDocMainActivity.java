/*
 * Shows one doctor's consultation page. onCreate takes a DoctorItem from the saved state or launch
 * intent and requests the doctor's details, and networkHandler case 0 fills the header, follow
 * button, price, comment list and button listeners from the reply. Follow clicks send a doMark
 * request answered in case 1, which flips the followed flag and fan count locally. The consult
 * button first fetches the user's score into userHandler, which opens either a top-up dialog or a
 * confirm dialog whose confirmation posts doDocAsk, answered in case 2 by opening the consultation
 * flow. The doctor, preferences, followButton and fansView fields are set only in case 0, so the
 * later handlers depend on it having run first.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.adapter.MyDialog;
import cn.zallelio.qdmedical160.adapter.MyDialog7;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.DocDetal;
import cn.zallelio.qdmedical160.data.DoctorItem;
import cn.zallelio.qdmedical160.data.User;
import cn.zallelio.qdmedical160.models.CommentModel;
import cn.zallelio.qdmedical160.models.DoctorModel;
import cn.zallelio.qdmedical160.models.DoctorZixunModel;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.network.DoctorReq;
import cn.zallelio.qdmedical160.network.UserReq;
import cn.zallelio.qdmedical160.until.AsynImageLoader;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;
import cn.zallelio.qdmedical160.view.ScrollViewIncludeListView2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZixunDocMainActivity extends BaseActivity{
	DoctorItem doctorItem;
	DoctorModel doctor;
	TextView fansView;
	/**
	 * Whether the user follows this doctor; set from the "collect" field in case 0 and toggled
	 * after each successful follow reply.
	 */
	boolean followed=false;
	/**
	 * CommentAdapter reads this field directly; case 0 replaces the whole list before the adapter
	 * is created.
	 */
	List<CommentModel> comments=new ArrayList<CommentModel>();
	TextView followButton;
	PreferencesHelper preferences;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Prefers the bundle written by onSaveInstanceState, falling back to the launch intent on
		// first creation.
		if(savedInstanceState != null) {
			doctorItem = (DoctorItem) savedInstanceState.getSerializable("item");
		} else {
			doctorItem = (DoctorItem) getIntent().getSerializableExtra("item");
		}
		setContentView(R.layout.activity_zixun_doc_main);
		TextView title= (TextView) findViewById(R.id.head_textView);
		title.setText("咨询");
		((TextView) findViewById(R.id.head_backbutton)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView rightbar = (TextView) findViewById(R.id.head_right_button);
		rightbar.setVisibility(View.VISIBLE);
		rightbar.setText("诊室");
		rightbar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//进入科室
				Intent intent=new Intent(mContext,DocMainActivity.class);
				intent.putExtra("unit_id", doctorItem.getUnit_id());
				intent.putExtra("doctor_id",doctorItem.getDoctor_id());
				intent.putExtra("dep_id", doctorItem.getDep_id());
				startActivity(intent);
			}
		});
		// The 0 pairs with networkHandler case 0, which builds all the doctor content once the
		// reply arrives.
		DoctorReq.requestDoctor(mContext,0, doctorItem.getCity_id(), doctorItem.getDoctor_id(), true, networkHandler);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("item", doctorItem);
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Dispatches server replies by msg.what: 0 for doctor details, 1 for the follow toggle, 2 for
	 * consultation creation. Each case expects raw JSON text in msg.obj and treats a positive
	 * status as success.
	 */
	Handler networkHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				if(!Until.isNullOrEmpty((String)msg.obj))
				{
					try {
						JSONObject json=new JSONObject((String)msg.obj);
						if(json.getInt("status")>0)
						{
							if(!json.isNull("data"))
							{
								JSONObject data=json.getJSONObject("data");
								// Any collect value other than "1" counts as not followed.
								if(data.getString("collect").equals("1"))
									followed=true;
								else
									followed=false;
								JSONArray commentsData=data.getJSONArray("askthkslist");
								Gson gson = new GsonBuilder().create();
								final DoctorModel model=gson.fromJson(data.toString(), DoctorModel.class);
								final List<CommentModel> newcCommentModels=new ArrayList<CommentModel>();
								// Gson returns an untyped result here, hence the cast; it is
								// copied into a new list that then becomes the activity's
								// comments.
								newcCommentModels.addAll((Collection<? extends CommentModel>) gson.fromJson(commentsData.toString(), new TypeToken<List<CommentModel>>(){}.getType()));
								ZixunDocMainActivity.this.doctor=model;
								ZixunDocMainActivity.this.comments=newcCommentModels;
								
								preferences=new PreferencesHelper(mContext);
								ImageView iconView=(ImageView) findViewById(R.id.doc_item_icon);
								if(!Until.isNullOrEmpty(model.getImage()))
									AsynImageLoader.loadImage(mContext, model.getImage(), iconView);
								((TextView)findViewById(R.id.doc_name_text)).setText(model.getDoctor_name());
								((TextView)findViewById(R.id.doc_zc_text)).setText(Until.getDoctorTitle(model.getZcid()));
								((TextView)findViewById(R.id.doc_category_text)).setText(model.getUnit_name()+" | "+model.getDep_name());
								followButton=((TextView)findViewById(R.id.doc_gz_btn));
								fansView=((TextView)findViewById(R.id.doc_fans));
								followButton.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										if(Until.checkLogin(mContext))
										{
											Map<String, String> params=new HashMap<String, String>();
											params.put("city_id", model.getCity_id());
											params.put("f_id", preferences.getValue("f_id"));
											params.put("type", "1");
											params.put("type_id", model.getDoctor_id());
											// The 1 routes the reply to case 1. The request
											// carries no follow state, so the same call serves for
											// following and unfollowing, and case 1 decides which
											// from the local flag.
											ConnectionUntil.requestJsonWithMap(mContext, params, "doMark", "user", 1, true, networkHandler);
										}
									}
								});
								if(followed)
									followButton.setText("已关注");
								else
									followButton.setText("+关注");
									
								fansView.setText(getResources().getString(R.string.fansCount,model.getFans()));
								fansView.requestFocus();
								
								//进入医生主页
								TextView intro=((TextView)findViewById(R.id.doc_capacity_text));
								intro.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent intent=new Intent(mContext,DoctorjieshaoActivity.class);
										DocDetal docDetal=new DocDetal();
										docDetal.setDoctor_name(model.getDoctor_name());
										docDetal.setExpert(model.getExpert());
										docDetal.setDetail(model.getDetail());
										intent.putExtra("item",docDetal);
										intent.putExtra("hideCollection",true);
										startActivityForResult(intent, 20);
									}
								});
								// Without expert text the intro view is hidden, which also removes
								// the click path to the introduction page.
								if(!TextUtils.isEmpty(model.getExpert()))
									intro.setText(model.getExpert());
								else
									intro.setVisibility(View.GONE);
								
								((TextView)findViewById(R.id.binauralPrice)).setText(String.valueOf(Integer.valueOf(model.getAsk_pri())/100));
								((TextView)findViewById(R.id.zixunCount)).setText(getResources().getString(R.string.zixunCount,model.getAsk_pay_num()));
								//评论
								ScrollViewIncludeListView2 listView=(ScrollViewIncludeListView2) findViewById(R.id.list_comments);
								// Created after comments was reassigned above, so the adapter
								// reads the freshly parsed list.
								listView.setAdapter(new CommentAdapter(ZixunDocMainActivity.this,mContext));
								// The empty-state text is only ever made visible here; no later
								// reply hides it again.
								if(newcCommentModels.size()==0)
									findViewById(R.id.noData_text).setVisibility(View.VISIBLE);
								TextView commentCountText=((TextView)findViewById(R.id.allCommentCount));
								commentCountText.setText(getResources().getString(R.string.allComment,model.getAskthksnum()));
								//咨询
								findViewById(R.id.binaural_btn).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Fetches the user's score first; userHandler then chooses
										// between the top-up dialog and the confirmation.
										UserReq.requestScore(mContext, true, userHandler);
									}
								});
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				else
				{
					// An empty reply offers to repeat the same doctor request, or closes the page
					// on cancel.
					Until.showDialogWithCallbacks(mContext, "获取医生信息失败，是否重新获取", "提示", "确定", "取消", new ICallback() {
								@Override
								public void onFlishOnclik() {
									DoctorReq.requestDoctor(mContext,0, doctorItem.getCity_id(), doctorItem.getDoctor_id(), true, networkHandler);
								}

							}, new ICallback() {
								@Override
								public void onFlishOnclik() {
									finish();
								}
							});
				}
				break;
			case 1:
				if(!Until.isNullOrEmpty((String)msg.obj))
				{
					try {
						JSONObject json=new JSONObject((String)msg.obj);
						if(json.getInt("status")>0)
						{
							// The fan count is kept as a string and adjusted locally instead of
							// refetched: with fans "10", an unfollow shows 9 and a follow shows
							// 11.
							int fans=Integer.valueOf(doctor.getFans());
							if(followed)
							{
								followed=false;
								doctor.setFans(String.valueOf(fans-1));
								followButton.setText("+关注");
							}
							else
							{
								doctor.setFans(String.valueOf(fans+1));
								followed=true;
								followButton.setText("已关注");
							}
							fansView.setText(getResources().getString(R.string.fansCount,doctor.getFans()));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 2:
				if(!Until.isNullOrEmpty((String)msg.obj))
				{
					try {
						JSONObject json=new JSONObject((String)msg.obj);
						// A non-positive status shows the server's msg text as a toast; an empty
						// reply shows a generic failure toast.
						if(json.getInt("status")>0)
						{
							if(!json.isNull("data"))
							{
								JSONObject data=json.getJSONObject("data");
								DoctorZixunModel doctorZixunModel=new DoctorZixunModel();
								// Only the new ask id and this page's doctor id are carried into
								// the consultation flow.
								doctorZixunModel.setAsk_id(data.getString("ask_id"));
								doctorZixunModel.setDoctor_id(doctorItem.getDoctor_id());
								Intent intent=new Intent(mContext,ZixunFlowOneActivity.class);
								intent.putExtra("doctorZixunModel", doctorZixunModel);
								startActivity(intent);
							}
						}
						else
							Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				else
					Toast.makeText(mContext, "提交失败，请重试", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};

	};
	/**
	 * Receives the score reply requested by the consult button; only case 1 is acted on.
	 */
	Handler userHandler=new Handler()
	{
		public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if(!Until.isNullOrEmpty((String)msg.obj))
			{
				// An unparseable user gives a server-error toast, and an empty reply offers to
				// repeat the score request.
				User user=UserReq.parseUser((String)msg.obj);
				if(user!=null)
				{
					if(user.getScore()!=null)
					{
						// Score and price are compared in the same raw units that are divided by
						// 100 for display: score 1000 against price 1500 is short by 500, which is
						// passed to MyDialog, while score 2000 passes and the confirm text shows
						// "20" and "15".
						int score=Integer.parseInt(user.getScore());
						int price=Integer.parseInt(doctor.getAsk_pri());
						if(score<price)
						{
							//余额不足
							preferences.putValue("pay_type", "1");
							// pay_type "1" is stored in preferences before the top-up dialog
							// opens.
							MyDialog dialog=new MyDialog(mContext,Math.abs(score-price),user);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.show();
						}
						else //余额充足
						{
							//咨询密聊
							MyDialog7 dialog7=new MyDialog7(ZixunDocMainActivity.this,new MyDialog7.setClick() {
								@Override
								public void onComfirmClick2(String message)
								{
									Map<String, String> params=new HashMap<String, String>();
									params.put("f_id", preferences.getValue("f_id"));
									params.put("city_id", doctor.getCity_id());
									params.put("class", "1");
									params.put("retype", "0");
									params.put("doctor_id", doctor.getDoctor_id());
									params.put("dep_id", doctor.getDep_id());
									params.put("unit_id", doctor.getUnit_id());
									// Code 2 routes the reply to networkHandler case 2, which
									// opens the consultation flow with the returned ask id.
									ConnectionUntil.requestJsonWithMap(mContext, params, "doDocAsk", "ask", 2, true, networkHandler);

								}
							},getResources().getString(R.string.dialog7, String.valueOf(score/100),String.valueOf(price/100)));
							dialog7.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog7.show();

						}
					}
				}
				else
					Toast.makeText(mContext, "服务器出错了", Toast.LENGTH_SHORT).show();
			}
			else
				Until.showConfirmDialog(mContext, "加载失败，是否重新加载?", "提示", "确定", "取消", new ICallback() {
					@Override
					public void onFlishOnclik() {
						UserReq.requestScore(mContext,true, userHandler);
					}
				});
			break;

		default:
			break;
		}
	};
	};

}
