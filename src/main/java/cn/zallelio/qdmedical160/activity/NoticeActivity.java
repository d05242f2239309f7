/*
 * Detail screen for one system notice, filled from the NoticeItem passed in the launching intent.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.NoticeItem;

public class NoticeActivity extends BaseActivity{
	NoticeItem notice;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		
		((TextView)findViewById(R.id.tv_title)).setText("系统通知");
		((TextView)findViewById(R.id.btn_return)).setOnClickListener(new NoticeActivity$1(this));
		
		// Expects the Serializable extra item, which NoticeListActivity$2 supplies from its
		// notices list; the setText calls below depend on it being present.
		notice=(NoticeItem) getIntent().getSerializableExtra("item");
		TextView title=(TextView) findViewById(R.id.id_title);
		TextView time=(TextView) findViewById(R.id.id_time);
		TextView content=(TextView) findViewById(R.id.id_content);
		title.setText(notice.getTitle());
		time.setText(notice.getTime());
		content.setText(notice.getContent());
		
	}
}
