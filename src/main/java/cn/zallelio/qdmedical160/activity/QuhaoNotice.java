/*
 * Shows a notice whose HTML text comes from the noticeContent extra and tells the caller through
 * the result code whether it was accepted. onCreate loads the text, renders it with Html.fromHtml
 * and wires two buttons.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;

public class QuhaoNotice extends BaseActivity {
	private String noticeContent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Saved state is read first, so a recreated screen shows the same text without relying on
		// the intent.
		if (savedInstanceState != null) {
			noticeContent = savedInstanceState.getString("noticeContent");
		} else {
			noticeContent = getIntent().getStringExtra("noticeContent");
		}

		setContentView(R.layout.activity_qh_notice_fragment);
		((TextView) findViewById(R.id.md_title_tx)).setText("取号须知");
		((TextView) findViewById(R.id.md_back_tx))
				.setOnClickListener(new QuhaoNotice$1(this));
		((TextView) findViewById(R.id.noticeTx)).setText(Html
				.fromHtml(noticeContent));
		// Only this button sets RESULT_OK. Leaving through the back button keeps the default
		// canceled result.
		findViewById(R.id.qhResponseBtn).setOnClickListener(
				new QuhaoNotice$2(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putString("noticeContent", noticeContent);
	}
}
