/*
 * Shows a static about screen: it sets the title, lets the back label close the activity, and
 * makes links in the about text tappable.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;

public class AboutActivity extends BaseActivity {

	TextView linkView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);

		((TextView) findViewById(R.id.txt)).setText("关于我们");

		((TextView) findViewById(R.id.bac)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		linkView = (TextView) findViewById(R.id.about_1);
		// Without a movement method, links in this text are drawn but do not respond to taps.
		linkView.setMovementMethod(LinkMovementMethod.getInstance());
		
	}
}
