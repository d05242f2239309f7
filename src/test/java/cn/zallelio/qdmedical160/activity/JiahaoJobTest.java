/*
 * Drives the extra-slot (加号) screens under Robolectric against StubServer, from setUp's fresh,
 * logged-in start. Each test opens a screen, waits with waitUntil for its network loads, moves on
 * with follow, and checks both the shown text and the rows that StubServer.state() recorded.
 * Gallery answers the attachment picker's content query with a temp file path kept in a static
 * field. That path must therefore be set before the pick result is delivered. The tests cover the
 * doctor filters, the request → slot → pay → success chain, cancelling from the user's request
 * list, and the refusals for a missing login, illness, slot or a repeated request.
 */
package cn.zallelio.qdmedical160.activity;

import static cn.zallelio.qdmedical160.TestApp.follow;
import static cn.zallelio.qdmedical160.TestApp.open;
import static cn.zallelio.qdmedical160.TestApp.texts;
import static cn.zallelio.qdmedical160.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.State;
import stubserver.StubServer;

/** Extra appointment slots (加号): find a doctor, request a slot, submit it, the user's requests. */
@RunWith(RobolectricTestRunner.class)
public class JiahaoJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
	}

	@Test
	public void findDoctorWithExtraSlotsByHospitalAndKeyword() {
		JiaHaoDoctorListActivity list = open(JiaHaoDoctorListActivity.class);
		// The doctor list fills asynchronously, so the first read of its rows waits for at least
		// one item.
		waitUntil(() -> list.doctorItems.size() > 0);
		String shown = texts(list.listView);
		assertTrue(shown, shown.contains("张建国") && shown.contains("陈晓东") && shown.contains("吴秀英"));
		assertFalse(shown, shown.contains("李慧敏")); // gives no extra slots
		assertFalse(shown, shown.contains("黄国华")); // another city

		list.hospitalLayout.performClick();
		waitUntil(() -> list.hospitalListView.getAdapter().getCount() == 2);
		int at = 0; // the hospitals with extra slots in 深圳: 21 and 23
		// The hospital is found by unit_id rather than by a fixed row, so the test does not depend
		// on the order the server returns.
		while (!list.hospitalList.get(at).getUnit_id().equals("23"))
			at++;
		list.hospitalListView.performItemClick(null, at, 0);
		waitUntil(() -> list.doctorItems.size() == 1);
		assertEquals("吴秀英", list.doctorItems.get(0).getDoctor_name());
		// After filtering, doctorItems holds one doctor, yet the click uses position 1 and yields
		// 吴秀英, so the list view has one row ahead of the doctor items.
		list.listView.performItemClick(null, 1, 0);
		Intent request = shadowOf(list).getNextStartedActivity();
		assertEquals(JiahaoRequesActivity.class.getName(), request.getComponent().getClassName());
		// The joined string ends in a space followed by sch_id, so sch_id must be an empty string:
		// a doctor chosen from the list has no slot yet, and a null would print "null".
		assertEquals("1201 吴秀英 ", request.getStringExtra("doctor_id") + " " + request.getStringExtra("doctor_name") + " "
				+ request.getStringExtra("sch_id"));

		list.findViewById(R.id.rightImageView).performClick();
		SearchDoctorListActivity search = follow(list, SearchDoctorListActivity.class);
		search.searchEdit.setText("关节");
		search.searchButton.performClick();
		waitUntil(() -> search.doctors.size() > 0);
		// Of the listed doctors, only 陈晓东 matches the keyword 关节.
		assertEquals(1, search.doctors.size());
		assertEquals("陈晓东", search.doctors.get(0).getDoctor_name());
	}

	/** A gallery that hands back one picture file, as the media provider does. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider itself; query reads it at call time, so
		 * it must be set before the picked uri is resolved.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Whatever the uri, projection or selection, the cursor has one "_data" column (the
			// media provider's file-path column) and one row with the path.
			MatrixCursor c = new MatrixCursor(new String[] { "_data" });
			c.addRow(new Object[] { path });
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			// Every uri is reported as a JPEG, matching the picture the test writes.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Inserts, deletes and updates are not needed by the flow, so they do nothing and
			// report no change.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void requestSlotFromDoctorPagePickTimeAndSubmitWithAttachment() throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), DocDetalActivity.class);
		in.putExtra("unit_id", "21").putExtra("dep_id", "2101").putExtra("doc_id", "1001").putExtra("doc_name", "张建国");
		DocDetalActivity doctor = open(DocDetalActivity.class, in);
		waitUntil(() -> doctor.doctorDetail != null);
		doctor.appointmentLayout.performClick();
		JiahaoRequesActivity request = follow(doctor, JiahaoRequesActivity.class);
		// texts joins each view's text followed by a newline, so "张建国\n" means the doctor's name
		// fills a whole text view.
		assertTrue(texts(request.getWindow().getDecorView()).contains("张建国\n"));

		// no slot yet: the doctor's slots are picked first
		request.findViewById(R.id.jiahao_date_text).performClick();
		JiahaoMainActivity slots = follow(request, JiahaoMainActivity.class);
		// The latest dialog, shown as the slot screen opens, is dismissed before waiting for the
		// slot rows and the doctor detail.
		ShadowDialog.getLatestDialog().dismiss();
		waitUntil(() -> slots.haoyuanItems.size() > 0 && slots.docDetal != null);
		// The date is read from the first extra-slot row in the server state, so the check follows
		// whatever date that row carries.
		String date = StubServer.state().extras.get(0).s("to_date");
		assertTrue(texts(slots.listView).contains(date + "\n下午门诊结束后加号"));
		slots.listView.performItemClick(null, 0, 0);
		JiahaoRequesActivity picked = follow(slots, JiahaoRequesActivity.class);
		// Clicking the first slot returns to a new request screen that holds the slot's schedule
		// id.
		assertEquals("60001", picked.schId);
		assertTrue(texts(picked.getWindow().getDecorView()).contains("加号时间：" + date));

		// A three-byte temp file is enough, because only its path and its existence matter to the
		// attachment step.
		File picture = File.createTempFile("report", ".jpg");
		Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
		Gallery.path = picture.getPath();
		// Registered under "media", the authority of the uri handed back below, so resolving that
		// uri reaches Gallery.query.
		Robolectric.setupContentProvider(Gallery.class, "media");
		picked.attachView.performClick();
		Intent pick = shadowOf(picked).getNextStartedActivity();
		// This delivers the picker result as the gallery would, and the request screen resolves
		// the uri to Gallery.path.
		shadowOf(picked).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		picked.illNameEdit.setText("胸闷");
		picked.againCheck.setChecked(true);
		picked.findViewById(R.id.jiahao_next).performClick();
		JiahaopayActivity pay = follow(picked, JiahaopayActivity.class);
		waitUntil(() -> pay.memberId != null);
		assertTrue(texts(pay.getWindow().getDecorView()).contains("深圳市中心医院\n心血管内科\n张建国"));

		pay.memberLayout.performClick();
		// Item 1 of the member dialog is the family member 测试家属, so the order is made for them
		// rather than the account holder.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("测试家属", pay.memberText.getText().toString());
		pay.submitButton.performClick();
		TestApp.waitFor(pay, JiahaoSucessActivity.class);
		State.Row order = StubServer.state().extraOrders.get(0);
		// Traced: member 201 (测试家属), slot 60001, illness 胸闷, again "1" from the checked box, and
		// state_id "0" for a new request.
		assertEquals("201 60001 胸闷 1 0", order.s("member_id") + " " + order.s("sch_id") + " " + order.s("ill_name") + " "
				+ order.s("again") + " " + order.s("state_id"));
		// The attachment rows are filled after the order is recorded, so they are waited for
		// separately.
		waitUntil(() -> !order.rows("attach").isEmpty());
		// Submitting takes one place on the slot row, so booked goes from 0 to 1.
		assertEquals(1, StubServer.state().extras.get(0).i("booked"));
	}

	@Test
	public void myRequestsShowTheSubmittedOneAndItsDetailCancelsIt() {
		// The second extra-slot row (陈晓东, sch_id 60002) supplies the date used in the extras and
		// the assertions below.
		String date = StubServer.state().extras.get(1).s("to_date");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), JiahaopayActivity.class);
		// These are the extras the request screen passes on to the pay screen. Opening the pay
		// screen with them skips the earlier steps.
		in.putExtra("unit_id", "21").putExtra("doctor_id", "1004").putExtra("dep_id", "2103").putExtra("zcid", "1")
				.putExtra("sch_id", "60002").putExtra("to_date", date).putExtra("detl_id", "600021")
				.putExtra("more", "上午加号，需携带影像资料").putExtra("ill_name", "膝关节痛").putExtra("again", "0")
				.putExtra("last_unit", "").putExtra("intent", "").putExtra("path", "");
		JiahaopayActivity pay = open(JiahaopayActivity.class, in);
		// memberId is set once the member list has loaded; submitting earlier would have no member
		// to send.
		waitUntil(() -> pay.memberId != null);
		pay.submitButton.performClick();
		JiahaoSucessActivity done = TestApp.waitFor(pay, JiahaoSucessActivity.class);
		done.findViewById(R.id.jiahao_order_button).performClick();

		MyJiahaoOrderActivity mine = follow(done, MyJiahaoOrderActivity.class);
		waitUntil(() -> mine.orders.size() > 0);
		assertTrue(texts(mine.listView).contains("陈晓东\n深圳市中心医院 骨科\n测试用户\n" + date));
		// Position 1 again reaches the first order, because the list view has one row ahead of the
		// items.
		mine.listView.performItemClick(null, 1, 0);
		JiahaoOrderdetailActivity detail = follow(mine, JiahaoOrderdetailActivity.class);
		String shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("医生：陈晓东 主任医师\n加号时间：" + date + "\n状态：待医生确认"));

		detail.findViewById(R.id.jiahao_order_cancel).performClick();
		// Cancelling is only sent after the confirmation dialog's positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> detail.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		// Cancelling sets the order's state_id to "-1" and gives the place back, so booked returns
		// to 0.
		assertEquals("-1", StubServer.state().extraOrders.get(0).s("state_id"));
		assertEquals(0, StubServer.state().extras.get(1).i("booked"));
		// This calls the list's result handler directly with the request code 2000 that the detail
		// screen's finish would feed, which makes the list reload.
		mine.onActivityResult(2000, Activity.RESULT_OK, null);
		waitUntil(() -> !mine.orders.isEmpty() && "-1".equals(mine.orders.get(0).getState_id()));
		mine.listView.performItemClick(null, 1, 0);
		shown = texts(follow(mine, JiahaoOrderdetailActivity.class).getWindow().getDecorView());
		// Once the order is cancelled (state_id "-1"), its detail shows 已取消 and no longer offers
		// the 取消加号 button.
		assertTrue(shown, shown.contains("状态：已取消") && !shown.contains("取消加号"));
	}

	@Test
	public void requestNeedsLoginIllnessAndSlotAndOneRequestPerMember() {
		// An empty f_id is treated as logged out, so tapping a doctor starts the login screen
		// instead of a request.
		new PreferencesHelper(RuntimeEnvironment.getApplication()).putString("f_id", "");
		JiaHaoDoctorListActivity list = open(JiaHaoDoctorListActivity.class);
		waitUntil(() -> list.doctorItems.size() > 0);
		list.listView.performItemClick(null, 1, 0);
		assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		// f_id is set back to "100", the logged-in user's id, for the rest of the test.
		new PreferencesHelper(RuntimeEnvironment.getApplication()).putString("f_id", "100");

		Intent in = new Intent(RuntimeEnvironment.getApplication(), JiahaoRequesActivity.class);
		in.putExtra("unit_id", "23").putExtra("dep_id", "2301").putExtra("doctor_id", "1201").putExtra("zcid", "1")
				.putExtra("doctor_name", "吴秀英").putExtra("to_date", "").putExtra("sch_id", "").putExtra("detl_id", "")
				.putExtra("more", "子宫肌瘤");
		JiahaoRequesActivity request = open(JiahaoRequesActivity.class, in);
		// With no illness name, the next step only toasts and starts no screen.
		request.findViewById(R.id.jiahao_next).performClick();
		assertEquals("请填写疾病名称", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(request).getNextStartedActivity());
		request.illNameEdit.setText("月经不调");
		request.findViewById(R.id.jiahao_next).performClick();
		// An empty sch_id still reaches the pay screen; the missing slot is only refused there, on
		// submit.
		JiahaopayActivity noSlot = follow(request, JiahaopayActivity.class);
		waitUntil(() -> noSlot.memberId != null);
		noSlot.submitButton.performClick();
		waitUntil(() -> "请选择加号时间".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(noSlot).getNextStartedActivity());

		// The same intent is reused with a slot filled in, and setClass retargets its extras to
		// the pay screen.
		in.putExtra("sch_id", "60003").putExtra("detl_id", "600031").putExtra("ill_name", "月经不调");
		JiahaopayActivity pay = open(JiahaopayActivity.class, in.setClass(RuntimeEnvironment.getApplication(), JiahaopayActivity.class));
		waitUntil(() -> pay.memberId != null);
		pay.submitButton.performClick();
		// The first submit starts the next screen, so the request was accepted.
		waitUntil(() -> shadowOf(pay).getNextStartedActivity() != null);
		pay.submitButton.performClick();
		// A second submit for the same member and slot is refused with a toast, starts nothing,
		// and records no second order.
		waitUntil(() -> "该就诊人已申请过此次加号".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(pay).getNextStartedActivity());
		assertEquals(1, StubServer.state().extraOrders.size());
	}
}
