package cn.zallelio.qdmedical160.activity;

import static cn.zallelio.qdmedical160.TestApp.open;
import static cn.zallelio.qdmedical160.TestApp.waitUntil;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.zallelio.qdmedical160.R;

import java.util.List;

import org.robolectric.RuntimeEnvironment;

import stubserver.State;
import stubserver.StubServer;

/** Booking steps that the tests of bookings, queue numbers, payments and reviews share. */
final class Bookings {
	private Bookings() {
	}

	/** Submits the confirm screen with the first pay method of the main group (到院支付). */
	static void submit(DoConfirmActivity confirm) {
		waitUntil(() -> confirm.doConfirm != null);
		RadioGroup pay = (RadioGroup) confirm.findViewById(R.id.payTypes);
		((RadioButton) pay.getChildAt(0)).setChecked(true);
		confirm.findViewById(R.id.submit).performClick();
	}

	/** Books a slot on the confirm screen, opened as SchDetlActivity opens it; returns the server's order. */
	static State.Row book(String unitId, String schId, String detlId) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), DoConfirmActivity.class);
		in.putExtra("sch_id", schId).putExtra("unit_id", unitId).putExtra("dep_id", detlId).putExtra("endTime", "");
		DoConfirmActivity confirm = open(DoConfirmActivity.class, in);
		waitUntil(() -> confirm.doConfirm != null);
		if (confirm.phoneVerifyLayout.getVisibility() == View.VISIBLE) {
			StubServer.state().smsCodes.put("13800000000", "246810");
			confirm.verificationNoInput.setText("246810");
		}
		if (confirm.healthCardLayout.getVisibility() == View.VISIBLE)
			confirm.healthCardInput.setText("NS0001");
		submit(confirm);
		waitUntil(() -> confirm.yuyueItem != null);
		List<State.Row> orders = StubServer.state().orders;
		return orders.get(orders.size() - 1);
	}
}
