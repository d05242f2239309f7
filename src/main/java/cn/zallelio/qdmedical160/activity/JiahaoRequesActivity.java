/*
 * Collects an extra-slot request for one doctor: the doctor details arrive as extras, the patient
 * types the illness name and optional fields, and may attach a gallery picture. All clicks go
 * through one onClick switch on the view id. "Next" checks that the illness name is filled, then
 * passes the extras plus the typed values and the picture path to JiahaopayActivity, and this
 * screen stays open. When no date was passed, the date line starts JiahaoMainActivity and this
 * screen closes. onActivityResult stores the picked picture's path in filePath.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.until.AsynImageLoader;
import cn.zallelio.qdmedical160.until.Until;

/**
 * 申请加号
 * Extras "unit_id", "dep_id", "doctor_id", "zcid", "doctor_name", "to_date", "sch_id", "detl_id",
 * "more" and optionally "head". The patient describes the illness and may attach a picture; the
 * request goes on to JiahaopayActivity. Without a slot (empty "sch_id") the doctor's slots can be
 * picked first.
 */
public class JiahaoRequesActivity extends BaseActivity implements View.OnClickListener {

	JiahaoRequesActivity activity;
	String unitId;
	String depId;
	String doctorId;
	String zcId;
	String doctorName;
	String toDate;
	String schId;
	String detailId;
	String moreInfo;
	/**
	 * May be null, so the photo is only loaded when it is non-empty.
	 */
	String head;
	/**
	 * Picture attached to the request, "" for none.
	 */
	String filePath = "";

	EditText illNameEdit;
	EditText lastUnitEdit;
	EditText intentEdit;
	CheckBox againCheck;
	TextView attachView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiahaorequest);
		activity = this;
		unitId = getIntent().getStringExtra("unit_id");
		depId = getIntent().getStringExtra("dep_id");
		doctorId = getIntent().getStringExtra("doctor_id");
		zcId = getIntent().getStringExtra("zcid");
		doctorName = getIntent().getStringExtra("doctor_name");
		toDate = getIntent().getStringExtra("to_date");
		// Whether a slot can be picked depends on toDate below, not on schId.
		schId = getIntent().getStringExtra("sch_id");
		detailId = getIntent().getStringExtra("detl_id");
		moreInfo = getIntent().getStringExtra("more");
		head = getIntent().getStringExtra("head");

		((TextView) findViewById(R.id.title)).setText("申请加号");
		// The back arrow shares the activity's onClick and finishes there.
		findViewById(R.id.title_top_left).setOnClickListener(this);
		((TextView) findViewById(R.id.jiahao_doctor_name)).setText(doctorName);
		((TextView) findViewById(R.id.jiahao_doctor_title)).setText(Until.getDoctorTitle(zcId));
		((TextView) findViewById(R.id.jiahao_doctor_more)).setText(moreInfo);
		if (!Until.isNullOrEmpty(head)) {
			AsynImageLoader.loadImage(activity, head, (ImageView) findViewById(R.id.jiahao_doctor_head));
		}
		TextView dateView = (TextView) findViewById(R.id.jiahao_date_text);
		if (!Until.isNullOrEmpty(toDate)) {
			dateView.setText("加号时间：" + toDate);
		} else {
			dateView.setText("选择加号时间 >");
			// The date line only gets this listener when no date was passed, so with a date its id
			// never reaches onClick.
			dateView.setOnClickListener(this);
		}
		illNameEdit = (EditText) findViewById(R.id.jiahao_ill_name);
		illNameEdit.setHint("疾病名称");
		lastUnitEdit = (EditText) findViewById(R.id.jiahao_last_unit);
		lastUnitEdit.setHint("上次就诊医院（选填）");
		intentEdit = (EditText) findViewById(R.id.jiahao_intent);
		intentEdit.setHint("就诊目的（选填）");
		againCheck = (CheckBox) findViewById(R.id.jiahao_again);
		againCheck.setText("复诊");
		attachView = (TextView) findViewById(R.id.jiahao_attach);
		attachView.setText("添加病历图片 >");
		attachView.setOnClickListener(this);
		TextView nextView = (TextView) findViewById(R.id.jiahao_next);
		nextView.setText("下一步");
		nextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_top_left:
			finish();
			break;
		case R.id.jiahao_date_text:
			// The slot screen comes back here with the picked slot.
			Intent slotIntent = new Intent(activity, JiahaoMainActivity.class);
			// Only these five extras go to the slot screen; the finish() below drops any typed
			// text and any attached picture.
			slotIntent.putExtra("type", "2");
			slotIntent.putExtra("unit_id", unitId);
			slotIntent.putExtra("doctor_id", doctorId);
			slotIntent.putExtra("dep_id", depId);
			slotIntent.putExtra("img", head);
			slotIntent.putExtra("doctor_name", doctorName);
			startActivity(slotIntent);
			finish();
			break;
		case R.id.jiahao_attach:
			// Request code 1 is the one onActivityResult checks.
			Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(pick, 1);
			break;
		case R.id.jiahao_next:
			// Trimmed first, so a name of only spaces counts as empty and blocks the next step.
			String illName = illNameEdit.getText().toString().trim();
			if (Until.isNullOrEmpty(illName)) {
				Toast.makeText(activity, "请填写疾病名称", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent intent = new Intent(activity, JiahaopayActivity.class);
			intent.putExtra("unit_id", unitId);
			intent.putExtra("doctor_id", doctorId);
			intent.putExtra("dep_id", depId);
			intent.putExtra("zcid", zcId);
			// schId and toDate are passed on as received, which may be null.
			intent.putExtra("sch_id", schId);
			intent.putExtra("to_date", toDate);
			intent.putExtra("detl_id", detailId);
			intent.putExtra("more", moreInfo);
			intent.putExtra("ill_name", illName);
			// "1" 复诊, "0" 初诊
			intent.putExtra("again", againCheck.isChecked() ? "1" : "0");
			// The optional fields are trimmed and may be "".
			intent.putExtra("last_unit", lastUnitEdit.getText().toString().trim());
			intent.putExtra("intent", intentEdit.getText().toString().trim());
			// "" when no picture was attached.
			intent.putExtra("path", filePath);
			// Unlike slot picking, this screen stays open, so the user can come back and change
			// the form.
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 1: a picture from the gallery becomes the attachment.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			// Asks the media store for the "_data" column, the file path of the picked image.
			Cursor cursor = getContentResolver().query(data.getData(), new String[] { "_data" }, null, null, null);
			if (cursor != null) {
				// Only the first row is used, and an empty path keeps any earlier attachment.
				if (cursor.moveToFirst() && !Until.isNullOrEmpty(cursor.getString(0))) {
					filePath = cursor.getString(0);
					attachView.setText("已添加病历图片");
				}
				// Closed whether or not a path was found.
				cursor.close();
			}
		}
	}
}
