/*
 * Shows one section of a disease's details as HTML. The "content" extra is used when it is
 * non-empty. Otherwise the text is read from ill.db by ill_id and type. When neither source gives
 * text, a placeholder is shown.
 */
package cn.zallelio.qdmedical160.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.until.DBManager;
import cn.zallelio.qdmedical160.until.Until;

/**
 * 疾病详情的一个部分
 * Extras "name" (title), "ill_id", "type" (0 summary, 1 guidance, 2 diagnosis, 3 treatment,
 * 4 prevention) and, for the summary, "content". Other sections are read from the local ill.db,
 * table ill_detail (ill_id, type, content).
 */
public class JibingdetailnextActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jibingdetailnext);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("name"));
		findViewById(R.id.title_top_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The summary arrives as this extra; for any other section it is empty and the database is
		// used.
		String content = getIntent().getStringExtra("content");
		if (Until.isNullOrEmpty(content)) {
			DBManager manager = new DBManager(this);
			// Opened only for this lookup, and closed again below.
			SQLiteDatabase illDb = manager.openDatabase(DBManager.dbDir + "/ill.db", R.raw.ill);
			Cursor c = illDb.rawQuery("SELECT content from ill_detail where ill_id = ? and type = ?",
					new String[] { getIntent().getStringExtra("ill_id"), getIntent().getStringExtra("type") });
			if (c != null) {
				// Only the first matching row is used, and no row leaves content empty.
				if (c.moveToFirst()) {
					content = c.getString(0);
				}
				c.close();
			}
			illDb.close();
		}
		TextView contentView = (TextView) findViewById(R.id.detail_content);
		// Covers both an empty extra and a missing or empty row.
		if (Until.isNullOrEmpty(content)) {
			contentView.setText("暂无相关内容");
		} else {
			contentView.setText(Html.fromHtml(content));
		}
	}
}
