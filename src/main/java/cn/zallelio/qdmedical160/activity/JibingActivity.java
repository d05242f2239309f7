/*
 * Body-part chooser for disease listings. Two tabs switch type between "0" and "1". A click on a
 * body area opens JibinglistActivity with that type, the area's display name and a fixed id
 * string. The activity itself is the click listener, and onClick picks the area by the view id.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;

public class JibingActivity extends BaseActivity implements View.OnClickListener{
	
	TextView firstTab;
	TextView secondTab;
	ImageView tabImage;
	
	/**
	 * Starts at "0", matching the first tab, until a tab listener changes it.
	 */
	String type="0";

	@Override
	public void onClick(View v) {
		
		// The intent and type are set before the switch so every case shares them. An id with no
		// matching case leaves the intent unused and nothing starts.
		Intent it=new Intent(this,JibinglistActivity.class);
		it.putExtra("type", type);
		
		switch (v.getId()) {
		case R.id.layout_body://全身
			it.putExtra("name", "全身");
			it.putExtra("id", "13");
			startActivity(it);
			break;
		case R.id.layout_neck://头
			it.putExtra("name", "头");
			it.putExtra("id", "1");
			startActivity(it);
			break;
		case R.id.layout_chest://胸
			it.putExtra("name", "胸");
			it.putExtra("id", "2");
			startActivity(it);
			break;
		case R.id.layout_stomA://腹
			it.putExtra("name", "腹");
			it.putExtra("id", "3");
			startActivity(it);
			break;
		case R.id.layout_york://上肢
			it.putExtra("name", "上肢");
			it.putExtra("id", "4");
			startActivity(it);
			break;
		case R.id.layout_waist://下肢
			it.putExtra("name", "下肢");
			it.putExtra("id", "5");
			startActivity(it);
			break;
		case R.id.layout_anus://盆腔
			it.putExtra("name", "盆腔");
			it.putExtra("id", "6");
			startActivity(it);
			break;
		case R.id.layout_gentialia://生殖
			it.putExtra("name", "生殖");
			// Only this area depends on the tab: type "0" sends id "7", and any other type sends
			// "8".
			if(type.equals("0"))
				it.putExtra("id", "7");
			else {
				it.putExtra("id", "8");
			}
			startActivity(it);
			break;
		case R.id.layout_bone://骨
			it.putExtra("name", "骨");
			it.putExtra("id", "9");
			startActivity(it);
			break;
		case R.id.layout_cervicCvertebra://颈
			it.putExtra("name", "颈");
			it.putExtra("id", "10");
			startActivity(it);
			break;
		case R.id.layout_lumbar://腰
			it.putExtra("name", "腰");
			it.putExtra("id", "11");
			startActivity(it);
			break;
		case R.id.layout_vagina://臀
			it.putExtra("name", "臀");
			it.putExtra("id", "12");
			startActivity(it);
			break;
		default:
			break;
		} 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jibing);
		
		firstTab=(TextView) findViewById(R.id.tab_first);
		secondTab=(TextView) findViewById(R.id.tab_second);
		tabImage=(ImageView) findViewById(R.id.iamge_nan);
		firstTab.setOnClickListener(new JibingActivity$2(this));
		
		secondTab.setOnClickListener(new JibingActivity$3(this));
		
		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTitle.setText("疾病百科");
		TextView txtBack = (TextView) findViewById(R.id.txt_back);
		txtBack.setOnClickListener(new JibingActivity$1(this));
	}

}
