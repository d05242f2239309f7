/*
 * Shows a hospital's home page. onCreate injects the views, reads the city and unit from the
 * intent and requests the unit's home data; handler's case 0 parses the reply, fills the header
 * and service list, and only then styles the tab strip and sets the pager adapter, whose fragments
 * read unitId, unitName, items and cityId from this activity. Until a good reply arrives the pager
 * has no adapter and stays empty.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.HosHomePageServicePartGVItem;
import cn.zallelio.qdmedical160.network.HosHomePageReq;
import cn.zallelio.qdmedical160.until.Until;
import cn.zallelio.qdmedical160.view.CircleImageView;
import cn.zallelio.qdmedical160.view.PagerSlidingTabStripView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HosipitalHomePageActivity extends FragmentActivity{
	
	Context context;
	TextView backView;
	CircleImageView circleImageView;
	TextView hosNameView;
	PagerSlidingTabStripView tabStrip;
	ImageView lineView;
	TextView levelView;
	ViewPager viewPager;
	TextView unitClassView;
	
	/**
	 * Filled partly from the intent (cityId, unitId) and partly from the reply, which overwrites
	 * unitId with the server's value.
	 */
	String unitId,imageUrl,unitName,levelName,unitClass,cityId;
	List<HosHomePageServicePartGVItem> items;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosipitalhomepage);
		
		ButterKnife.inject(this);
		
		context = this;
		Bundle bundle = getIntent().getExtras();
		cityId = bundle.getString("city_id");
		unitId = bundle.getString("unit_id");
		// Created before the request so handler always has a list to add to; the pager adapter
		// later hands this list to the service fragment.
		items = new ArrayList<HosHomePageServicePartGVItem>();
		HosHomePageReq.requestUnitHome(context, unitId,cityId, 0, true, false, handler);
	}


	public final void goBack(){
		finish();
	}
	


	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				//获取医院首页数据
				if(!Until.isEmpty((String)msg.obj)){
					try {
						JSONObject jsonObject = new JSONObject((String)msg.obj);
						if(jsonObject.getInt("status")>0){
							if(!jsonObject.isNull("data")){
								JSONObject object = jsonObject.getJSONObject("data");
								unitId = object.getString("unit_id");
								unitName = object.getString("unit_name");
								imageUrl = object.getString("image");
								levelName = object.getString("level_name");
								unitClass = object.getString("unit_class");
								// With no class text the separator line is hidden and the class
								// view keeps its layout text.
								if(Until.isEmpty(unitClass)){
									lineView.setVisibility(View.GONE);
								}else{
									unitClassView.setText(unitClass);
								}
								JSONArray jsonArray = object.getJSONArray("list");
								if(jsonArray.length()>0){
									int length = jsonArray.length();
									Gson gson = new GsonBuilder().create();
									HosHomePageServicePartGVItem gvData =new HosHomePageServicePartGVItem();
									// Each entry is turned back into a string and mapped by Gson
									// onto the item class; items is appended to, so a second reply
									// would add the entries again.
									for (int i = 0; i < length; i++) {
										gvData = gson.fromJson(((JSONObject) jsonArray.get(i)).toString(), HosHomePageServicePartGVItem.class);
										items.add(gvData);
									}
								}
								
								hosNameView.setText(unitName);
								levelView.setText(levelName);
								Until.log("-------------"+imageUrl);
								// Looks up the pager again by its resource id, replacing the
								// injected reference.
								viewPager = (ViewPager) findViewById(R.id.mViewPager);
								tabStrip.setIndicatorColor("#02c8b1");
								tabStrip.setShouldExpand(true);
								tabStrip.setTextColor(Color.parseColor("#02c8B1"));
								tabStrip.setPressedBackground(true);
								tabStrip.setRippleColor(0);
								tabStrip.setTypefaceStyle(4);
								tabStrip.setSelectedTextColorResource(R.color.text_gray_color);
								tabStrip.setTopLineHeight(0);
								tabStrip.setIndicatorDrawable(R.drawable.bg_tab_indicator);
								tabStrip.setUnderlineHeight(0);
								// The adapter is set only after items is filled, so the service
								// tab's fragment is built from the parsed list.
								viewPager.setAdapter(new HosipitalHomePageActivity$HosPagerAdapter(HosipitalHomePageActivity.this, getSupportFragmentManager()));
								tabStrip.setViewPager(viewPager);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}					
		}
	};
}
