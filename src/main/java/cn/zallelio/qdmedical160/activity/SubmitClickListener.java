/*
 * Validates the consultation form in order (age, sex, description, department) and stops at the
 * first failure with a toast. Only a form that passes every check is sent through ZixunDocReq,
 * with the activity's handler passed along for the reply.
 */
package cn.zallelio.qdmedical160.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.zallelio.qdmedical160.network.ZixunDocReq;
import cn.zallelio.qdmedical160.until.Until;

import java.util.regex.Pattern;

class SubmitClickListener implements View.OnClickListener {
	final ZixunServiceActivity activity;

	SubmitClickListener(ZixunServiceActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		String sex;
		// An empty age is rejected first; an all-digit age must then match the pattern, which
		// accepts 1 to 149, so 9, 45 and 149 pass while 0, 07 and 150 fail.
		if (TextUtils.isEmpty(activity.ageEdit
				.getText().toString().trim())) {

			Toast.makeText(activity.mContext, "请输入年龄",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isDigitsOnly(activity.ageEdit.getText()
				.toString().trim()) ? !Pattern.matches(
						"1[0-4][0-9]|[1-9][0-9]|[1-9]",
						activity.ageEdit.getText().toString()
						.trim()) : !(Pattern
								.matches("^\\w+",
										activity.ageEdit.getText()
										.toString().trim())
										&& !activity.ageEdit.getText()
										.toString().trim()
										.contains("_"))) {

			Toast.makeText(activity.mContext, "年龄输入格式错误",
					Toast.LENGTH_SHORT).show();
		} else if (!activity.maleRadio.isChecked()
				&& !activity.femaleRadio.isChecked()) {

			Toast.makeText(activity.mContext, "请选择性别",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(activity.contentEdit
				.getText().toString())) {

			Toast.makeText(activity.mContext, "请填写咨询内容",
					Toast.LENGTH_SHORT).show();
		} else if (activity.contentEdit.getText()
				.toString().length() < 10) {

			// Length is taken on the untrimmed text, so spaces count and 10 to 1000 characters
			// inclusive pass.
			Toast.makeText(activity.mContext, "病情描述不能少于10个字",
					Toast.LENGTH_SHORT).show();
		} else if (activity.contentEdit.getText()
				.toString().length() > 1000) {

			Toast.makeText(activity.mContext, "病情描述不能超过1000个字",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(activity.deptNo)) {

			Toast.makeText(activity.mContext, "请选择科室",
					Toast.LENGTH_SHORT).show();
		} else {
			// 填写咨询内容
			sex = "1";
			// Sex is sent as 0 for male and 1 otherwise; the earlier check ensures one radio is
			// checked, so 1 means female.
			if (activity.maleRadio.isChecked()) {
				sex = "0";
			}
			// Nothing is sent unless Until.checkLogin returns true.
			if (Until.checkLogin(activity.mContext)) {
				// The age is sent trimmed but the description as typed.
				ZixunDocReq.submitZixunQuestion(activity.mContext, 0, activity.ageEdit
						.getText().toString()
						.trim(), sex, activity.deptNo,
						"1", activity.contentEdit
						.getText().toString(), true,
						activity.handler);
			}
		}
	}
}
