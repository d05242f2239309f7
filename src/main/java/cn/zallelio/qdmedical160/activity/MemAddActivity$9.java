/*
 * Birthday picker callback: it saves the chosen date as year-MM-dd text and shows it on the
 * birthday row.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class MemAddActivity$9 implements android.app.DatePickerDialog.OnDateSetListener {
	final MemAddActivity activity;

	public void onDateSet(DatePicker datepicker, int year, int month, int day) {
		// DatePicker months start at 0, hence month + 1; year 1990, month 0, day 5 gives
		// 1990-01-05, which submit sends and a successful reply puts on the User.
		activity.birthday = (new StringBuilder(String.valueOf(year))).append("-").append(String.format("%02d", new Object[]{Integer.valueOf(month + 1)}))
				.append("-").append(String.format("%02d", new Object[]{Integer.valueOf(day)})).toString();
		activity.birthdayText.setText(activity.birthday);
    }

	MemAddActivity$9(MemAddActivity memaddactivity) {
		activity = memaddactivity;
	}
}
