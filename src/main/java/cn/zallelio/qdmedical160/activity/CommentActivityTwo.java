/*
 * Collects star ratings and a text comment for a doctor, in one of two modes chosen by which
 * intent extra arrived. The appointment mode (yuYueDetail plus diseaseName) posts three ratings to
 * "thks"/"doRemark". The consultation mode (myZixunItem) posts only the overall rating to
 * "doAskRemark". The save button builds a list of form parameters and passes it to
 * ConnectionUntil.requestJson along with the handler field. The handler reads the JSON reply: a
 * positive status leaves the screen, any other status shows the server message, and an empty reply
 * opens a confirm dialog that builds and sends the same request again. The mode fields are saved
 * and restored across recreation.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.MyZixun;
import cn.zallelio.qdmedical160.data.UserYuYueItem;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivityTwo extends BaseActivity {
	/**
	 * Set only in appointment mode; every branch tests this field first, so when it is non-null
	 * the appointment request is sent whatever myZixunItem holds.
	 */
	UserYuYueItem yuYueDetail;
	RatingBar overallRating, assessRating, effectRating;
	EditText contentEdit;
	PreferencesHelper preferences;
	String diseaseName;
	/**
	 * Consultation mode is used only when yuYueDetail is null.
	 */
	MyZixun myZixunItem;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			yuYueDetail = (UserYuYueItem) savedInstanceState.getSerializable("yuYueDetail");
			diseaseName = savedInstanceState.getString("diseaseName");
			myZixunItem = (MyZixun) savedInstanceState.getSerializable("myZixunItem");
		} else {
			// An intent carrying both extras takes the appointment branch. One carrying neither
			// leaves both fields null, and then the save button does nothing.
			if (getIntent().hasExtra("yuYueDetail")) {
				yuYueDetail = (UserYuYueItem) getIntent().getSerializableExtra("yuYueDetail");
				diseaseName = getIntent().getStringExtra("diseaseName");
			} else if (getIntent().hasExtra("myZixunItem")) {
				myZixunItem = (MyZixun) getIntent().getSerializableExtra("myZixunItem");
			}
		}
        setContentView(R.layout.activity_comment_two);
        ((TextView) findViewById(R.id.title_name)).setText("用户评价");
        ((TextView) findViewById(R.id.title_right)).setText("保存");
        findViewById(R.id.title_right).setVisibility(View.VISIBLE);
        findViewById(R.id.title_left).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// This listener uses preferences and the rating and content fields, which are assigned
		// further down in onCreate; it works because clicks can only arrive after onCreate
		// returns, so those assignments must stay in onCreate.
		findViewById(R.id.title_right).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Math.ceil turns a partial star into a whole one, so 3.5 is sent as 4, while an
				// untouched bar gives 0, which the checks below read as unrated.
				int overallStar = (int) Math.ceil(overallRating.getRating());
				int assessStar = (int) Math.ceil(assessRating.getRating());
				int effectStar = (int) Math.ceil(effectRating.getRating());
				String content = contentEdit.getText().toString();
				if (yuYueDetail != null) {
					// Appointment mode needs all three bars rated; with ratings 4, 0 and 5 the
					// toast is shown and nothing is sent.
					if (overallStar > 0 && assessStar > 0 && effectStar > 0) {
						List<BasicNameValuePair> userList = new ArrayList<BasicNameValuePair>();
						String token = ConnectionUntil.getToken();
						userList.add(new BasicNameValuePair("token", token));
						// The city comes from the appointment item here, while f_id always comes
						// from the stored preferences.
						String city_id = yuYueDetail.getCity_id();
						userList.add(new BasicNameValuePair("city_id", city_id));
						String f_id = preferences.getString("f_id");
						userList.add(new BasicNameValuePair("f_id", f_id));
						String order_no = yuYueDetail.getOrder_no();
						userList.add(new BasicNameValuePair("order_no", order_no));
						String doctor_id = yuYueDetail.getDoctor_id();
						userList.add(new BasicNameValuePair("doctor_id", doctor_id));
						String unit_id = yuYueDetail.getUnit_id();
						userList.add(new BasicNameValuePair("unit_id", unit_id));
						String dep_id = yuYueDetail.getDep_id();
						userList.add(new BasicNameValuePair("dep_id", dep_id));
						String username = yuYueDetail.getTruename();
						userList.add(new BasicNameValuePair("username", username));
						String illname = diseaseName;
						userList.add(new BasicNameValuePair("illname", illname));
						String overall = String.valueOf(overallStar);
						userList.add(new BasicNameValuePair("overall", overall));
						String assess = String.valueOf(assessStar);
						userList.add(new BasicNameValuePair("assess", assess));
						String effect = String.valueOf(effectStar);
						userList.add(new BasicNameValuePair("effect", effect));
						userList.add(new BasicNameValuePair("content", content));
						// The what value 1 given here is the only case the handler switches on, so
						// the reply comes back there on the handler's thread.
						ConnectionUntil.requestJson(mContext, "thks", "doRemark", 1, userList, true, "doRemark", false, handler);

					} else {
						Toast.makeText(mContext, "请为医生的服务评星", Toast.LENGTH_SHORT).show();
					}
				} else if (myZixunItem != null) {
					// Only the overall bar is checked in this mode, and the assess and effect
					// values are neither checked nor sent.
					if (overallStar > 0) {
						List<BasicNameValuePair> userList = new ArrayList<BasicNameValuePair>();
						String token = ConnectionUntil.getToken();
						userList.add(new BasicNameValuePair("token", token));
						// Unlike the appointment branch, the city and username come from
						// preferences, and the question id is sent under the "order_no" key.
						String city_id = preferences.getString("city_id");
						userList.add(new BasicNameValuePair("city_id", city_id));
						String f_id = preferences.getString("f_id");
						userList.add(new BasicNameValuePair("f_id", f_id));
						String order_no = myZixunItem.getQue_id();
						userList.add(new BasicNameValuePair("order_no", order_no));
						String doctor_id = myZixunItem.getDoctor_id();
						userList.add(new BasicNameValuePair("doctor_id", doctor_id));
						String username = preferences.getString("login_username");
						userList.add(new BasicNameValuePair("username", username));
						String overall = String.valueOf(overallStar);
						userList.add(new BasicNameValuePair("overall", overall));
						userList.add(new BasicNameValuePair("content", content));
						ConnectionUntil.requestJson(mContext, "thks", "doAskRemark", 1, userList, true, "doAskRemark", false, handler);
					} else {
						Toast.makeText(mContext, "请为医生的服务评星", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		// Must be created before any save click, because both request builders read f_id from it.
		preferences = new PreferencesHelper(mContext);
		overallRating = (RatingBar) findViewById(R.id.rating_overall);
		// In appointment mode, the first change to the overall rating reveals the assess and
		// effect titles. Consultation mode only relabels the overall title.
		if (yuYueDetail != null) {
			overallRating.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
					findViewById(R.id.assess_title).setVisibility(View.VISIBLE);
			        findViewById(R.id.effect_title).setVisibility(View.VISIBLE);
				}
			});
		} else if (myZixunItem != null) {
			((TextView) findViewById(R.id.overall_title)).setText("满意度");
		}
		assessRating = (RatingBar) findViewById(R.id.rating_assess);
		effectRating = (RatingBar) findViewById(R.id.rating_effect);
		contentEdit = (EditText) findViewById(R.id.comment_content);
	}
	
	/**
	 * Created with the no-argument constructor while the activity is being constructed, so its
	 * messages run on the thread that built the activity.
	 */
	Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                String doRemarkJson = (String) msg.obj;
                // A null or empty reply is treated as a failed save and leads to the resubmit
                // dialog below.
                if (!Until.isNullOrEmpty(doRemarkJson)) {
					JSONObject json;
					try {
						json = new JSONObject(doRemarkJson);
						int status = json.getInt("status");
						// A status of 1 or more counts as success. With 0 or below, the server's
						// "msg" text is shown and the screen stays open so the user can try again.
						if (status > 0) {
							Toast.makeText(mContext, "您的评价已提交成功！", Toast.LENGTH_SHORT).show();
							// Consultation mode returns to MyZixun_Activity, while appointment
							// mode uses BaseActivity's finishtomain.
							if (myZixunItem != null) {
								Intent intent = new Intent(CommentActivityTwo.this, MyZixun_Activity.class);
								// With CLEAR_TOP, an instance of MyZixun_Activity already in the
								// task has the activities above it closed, and finish() closes
								// this screen in any case.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();
							} else {
								finishtomain();
							}
						}else {
							Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
						}
						
					} catch (JSONException e) {
						// A reply that is not JSON or has no integer "status" is only logged, so
						// the user sees no message and stays on this screen.
						e.printStackTrace();
					}
                } else {
                	// No response: offer to resubmit with the current ratings
                	Until.showConfirmDialog(mContext, "保存失败，是否重新提交保存?", "提示", "确定", "取消", new ICallback() {
						@Override
						public void onFlishOnclik() {
							// Like the save button, this rounds any partial star up, so 0.5
							// becomes 1 here.
							int overallStar = (int) Math.ceil(overallRating.getRating());
							int assessStar = (int) Math.ceil(assessRating.getRating());
							int effectStar = (int) Math.ceil(effectRating.getRating());
							String content = contentEdit.getText().toString();
							// This repeats the save button's request building field for field, so
							// any change to the parameters has to be made in both places to keep
							// retries and first attempts the same.
							if (yuYueDetail != null) {
								if (overallStar > 0 && assessStar > 0 && effectStar > 0) {
									List<BasicNameValuePair> userList = new ArrayList<BasicNameValuePair>();
									String token = ConnectionUntil.getToken();
									userList.add(new BasicNameValuePair("token", token));
									String city_id = yuYueDetail.getCity_id();
									userList.add(new BasicNameValuePair("city_id", city_id));
									String f_id = preferences.getString("f_id");
									userList.add(new BasicNameValuePair("f_id", f_id));
									String order_no = yuYueDetail.getOrder_no();
									userList.add(new BasicNameValuePair("order_no", order_no));
									String doctor_id = yuYueDetail.getDoctor_id();
									userList.add(new BasicNameValuePair("doctor_id", doctor_id));
									String unit_id = yuYueDetail.getUnit_id();
									userList.add(new BasicNameValuePair("unit_id", unit_id));
									String dep_id = yuYueDetail.getDep_id();
									userList.add(new BasicNameValuePair("dep_id", dep_id));
									String username = yuYueDetail.getTruename();
									userList.add(new BasicNameValuePair("username", username));
									String illname = diseaseName;
									userList.add(new BasicNameValuePair("illname", illname));
									String overall = String.valueOf(overallStar);
									userList.add(new BasicNameValuePair("overall", overall));
									String assess = String.valueOf(assessStar);
									userList.add(new BasicNameValuePair("assess", assess));
									String effect = String.valueOf(effectStar);
									userList.add(new BasicNameValuePair("effect", effect));
									userList.add(new BasicNameValuePair("content", content));
									// The retry reports to the same handler, so another empty
									// reply opens the dialog again, as many times as the user
									// confirms.
									ConnectionUntil.requestJson(mContext, "thks", "doRemark", 1, userList, true, "doRemark", false, handler);

								} else {
									Toast.makeText(mContext, "请为医生的服务评星", Toast.LENGTH_SHORT).show();
								}
							} else if (myZixunItem != null) {
								if (overallStar > 0) {
									List<BasicNameValuePair> userList = new ArrayList<BasicNameValuePair>();
									String token = ConnectionUntil.getToken();
									userList.add(new BasicNameValuePair("token", token));
									String city_id = preferences.getString("city_id");
									userList.add(new BasicNameValuePair("city_id", city_id));
									String f_id = preferences.getString("f_id");
									userList.add(new BasicNameValuePair("f_id", f_id));
									String order_no = myZixunItem.getQue_id();
									userList.add(new BasicNameValuePair("order_no", order_no));
									String doctor_id = myZixunItem.getDoctor_id();
									userList.add(new BasicNameValuePair("doctor_id", doctor_id));
									String username = preferences.getString("login_username");
									userList.add(new BasicNameValuePair("username", username));
									String overall = String.valueOf(overallStar);
									userList.add(new BasicNameValuePair("overall", overall));
									userList.add(new BasicNameValuePair("content", content));
									ConnectionUntil.requestJson(mContext, "thks", "doAskRemark", 1, userList, true, "doAskRemark", false, handler);
								} else {
									Toast.makeText(mContext, "请为医生的服务评星", Toast.LENGTH_SHORT).show();
								}
							}
						}
					});
                }
                break;
            }
        }
	};
	/**
	 * All three mode fields are written even when null, so on restore onCreate's saved-state
	 * branch brings back whichever mode was active.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("yuYueDetail", yuYueDetail);
		// It is stored as a Serializable, and onCreate reads it back with getString, which works
		// because a String is stored either way.
		outState.putSerializable("diseaseName", diseaseName);
		outState.putSerializable("myZixunItem", myZixunItem);
	}
	
}
