/*
 * Confirms a submitted extra-slot request. The back arrow, the hardware back key and the "view my
 * requests" button all call finishtomain. The button then also opens MyJiahaoOrderActivity with
 * type "0".
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;

/**
 * 加号申请已提交
 * Leads to the user's extra-slot requests; back returns to the main tabs.
 */
public class JiahaoSucessActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiahaosucess);
		((TextView) findViewById(R.id.title)).setText("提交成功");
		findViewById(R.id.title_top_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishtomain();
			}
		});
		((TextView) findViewById(R.id.jiahao_sucess_text)).setText("您的加号申请已提交，医生确认后会通知您。");
		TextView orderButton = (TextView) findViewById(R.id.jiahao_order_button);
		orderButton.setText("查看我的加号");
		orderButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// finishtomain runs before the list screen is started through mContext.
				finishtomain();
				Intent intent = new Intent(mContext, MyJiahaoOrderActivity.class);
				intent.putExtra("type", "0");
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press triggers it; super still handles the key afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishtomain();
		}
		return super.onKeyDown(keyCode, event);
	}
}
