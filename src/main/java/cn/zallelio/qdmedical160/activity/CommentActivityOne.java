/*
 * Gets a UserYuYueItem under the key "yuYueDetail" and asks the user for a disease name, the first
 * of two comment screens. The item comes from the launching intent, or from saved state after the
 * activity is recreated. The title-bar right button passes the item and the trimmed name on to
 * CommentActivityTwo. A blank name shows a toast instead, and the item is saved again in
 * onSaveInstanceState so it survives recreation.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.UserYuYueItem;

public class CommentActivityOne extends BaseActivity {
	UserYuYueItem yuYueDetail;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null bundle means the activity is being recreated, so the item is read back under
		// the key that onSaveInstanceState wrote.
		if (savedInstanceState != null) {
			yuYueDetail = (UserYuYueItem) savedInstanceState.getSerializable("yuYueDetail");
		} else {
			yuYueDetail = (UserYuYueItem) getIntent().getSerializableExtra("yuYueDetail");
		}
        setContentView(R.layout.activity_comment_one);
        ((TextView) findViewById(R.id.title_name)).setText("评论");
        ((TextView) findViewById(R.id.title_right)).setText("下一步");
        findViewById(R.id.title_right).setVisibility(View.VISIBLE);
        findViewById(R.id.title_left).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        final EditText diseaseNameEdit = (EditText) findViewById(R.id.disease_name_edit);
		findViewById(R.id.title_right).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming first means a name of only spaces is refused, and the trimmed text is
				// what CommentActivityTwo receives.
				if (!TextUtils.isEmpty(diseaseNameEdit.getText().toString().trim())) {
					Intent intent = new Intent(mContext, CommentActivityTwo.class);
					intent.putExtra("yuYueDetail", yuYueDetail);
					intent.putExtra("diseaseName", diseaseNameEdit.getText().toString().trim());
					startActivity(intent);
				} else {
					Toast.makeText(mContext, "请填写疾病名称", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("yuYueDetail", yuYueDetail);
	}
	
}
