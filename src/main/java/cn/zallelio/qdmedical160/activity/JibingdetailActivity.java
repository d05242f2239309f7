/*
 * Disease detail screen. onCreate takes the DiseaseItem passed as the "item" extra and shows its
 * name, category, position, season and crowd. onClick is shared by the back link, the comment link
 * and the section rows. It opens the department list, doctor list, comment list or
 * JibingdetailnextActivity with the disease id. The five detail pages differ only by their name
 * text and a type code from "0" to "4".
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.DiseaseItem;

public class JibingdetailActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Set to this in onCreate and used as the context for the intents in onClick.
	 */
	JibingdetailActivity activity;
	
	TextView nameView;
	TextView categoryView;
	TextView positionView;
	TextView seasonView;
	TextView crowdView;
	TextView titleView;
	TextView backView;
	TextView commentView;
	
	/**
	 * Read from the intent in onCreate; every navigation case in onClick reads its ill_id, so it
	 * must be non-null.
	 */
	DiseaseItem diseaseItem;

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.txt_back:
			
			this.finish();
			break;
		// The department and doctor lists get the same ill_id but take their title under different
		// keys, cat_name and dep_name.
		case R.id.layout_kind:
			
			Intent kindIntent=new Intent(activity,KeshilistActivity.class);
			kindIntent.putExtra("cat_name", "擅长科室");
			kindIntent.putExtra("ill_id", diseaseItem.getIll_id());
			
			
			startActivity(kindIntent);
			break;
		case R.id.layout_doctor:
			
			Intent doctorIntent=new Intent(activity,DoctorListActivity.class);
			doctorIntent.putExtra("dep_name", "擅长医生");
			doctorIntent.putExtra("ill_id", diseaseItem.getIll_id());
			
			
			startActivity(doctorIntent);
			break;
		case R.id.txt_comment:
			
			Intent pingJiaIntent=new Intent(activity,PingLunListActivity.class);
			pingJiaIntent.putExtra("ill_id", diseaseItem.getIll_id());
			
			
			startActivity(pingJiaIntent);
			break;
		case R.id.layout_summary:
			
			Intent summaryIntnt=new Intent(activity,JibingdetailnextActivity.class);
			summaryIntnt.putExtra("name", "疾病概述");
			// Only the summary page receives the content text directly; the other four pages get
			// just the id and type.
			summaryIntnt.putExtra("content", diseaseItem.getIll_intro());
			summaryIntnt.putExtra("ill_id", diseaseItem.getIll_id());
			summaryIntnt.putExtra("type", "0");
			
			startActivity(summaryIntnt);
			break;
		case R.id.layout_guidance:
			
			Intent guidanceIntent=new Intent(activity,JibingdetailnextActivity.class);
			guidanceIntent.putExtra("name", "就诊导诊");
			guidanceIntent.putExtra("ill_id", diseaseItem.getIll_id());
			guidanceIntent.putExtra("type", "1");
			
			startActivity(guidanceIntent);
			break;
		case R.id.layout_identify://诊断鉴别
			
			Intent identify=new Intent(activity,JibingdetailnextActivity.class);
			identify.putExtra("name", "诊断鉴别");
			identify.putExtra("ill_id", diseaseItem.getIll_id());
			identify.putExtra("type", "2");
			
			startActivity(identify);
			break;
		case R.id.layout_doctor1://治疗
			
			Intent treatIntent=new Intent(activity,JibingdetailnextActivity.class);
			treatIntent.putExtra("name", "治疗");
			treatIntent.putExtra("ill_id", diseaseItem.getIll_id());
			treatIntent.putExtra("type", "3");
			
			startActivity(treatIntent);
			break;
		case R.id.layout_health://预防保健
			
			Intent healthIntent=new Intent(activity,JibingdetailnextActivity.class);
			healthIntent.putExtra("name", "预防保健");
			healthIntent.putExtra("ill_id", diseaseItem.getIll_id());
			healthIntent.putExtra("type", "4");
			
			startActivity(healthIntent);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jibingdetail);
		// The caller must put a DiseaseItem under "item". Without it the field is null and the
		// getter calls below throw.
		diseaseItem=(DiseaseItem) getIntent().getSerializableExtra("item");
		activity=this;
		titleView=(TextView) findViewById(R.id.txt_title);
		
		titleView.setText("疾病详情");
		backView=(TextView) findViewById(R.id.txt_back);
		// Because the activity is the listener, each registered view routes into the switch in
		// onClick by its id.
		backView.setOnClickListener(this);
		commentView=(TextView) findViewById(R.id.txt_comment);
		commentView.setVisibility(View.VISIBLE);
		commentView.setText("看评论 >");
		commentView.setOnClickListener(this);
		nameView=(TextView) findViewById(R.id.label_ill_name);
		categoryView=(TextView) findViewById(R.id.dep_name);
		positionView=(TextView) findViewById(R.id.label_ill_position);
		seasonView=(TextView) findViewById(R.id.label_ill_season);
		crowdView=(TextView) findViewById(R.id.label_ill_crowd);
		positionView.setText(diseaseItem.getPosition_name());
		seasonView.setText(diseaseItem.getSeason());
		nameView.setText(diseaseItem.getIll_name());
		crowdView.setText(diseaseItem.getCrowd());
		categoryView.setText(diseaseItem.getCat_name());
	}
	
	Handler messageHandler=new JibingdetailActivity$1(this);

}
