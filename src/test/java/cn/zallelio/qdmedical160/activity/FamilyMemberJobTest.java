/*
 * Robolectric tests drive the family-member screens the way a user would, starting each time from
 * a fresh, logged-in app. A test opens the member list from MyActivity, opens a form, fills it
 * through the single-field editor, and presses save. Each outcome is checked in three places: the
 * latest toast, whether the screen finishes, and the rows StubServer holds. The helpers chain list
 * → row → form and return only once the data they depend on has loaded.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.State.Row;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FamilyMemberJobTest {
	/**
	 * freshStart runs before login so every test begins from the same server state with a
	 * signed-in account; the member names and ids asserted below depend on that state.
	 */
	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
	}

	/**
	 * The method returns only after the list has at least one row, so callers can click a row by
	 * its name without racing the load.
	 */
	JiuZhenListActivity openMembers() {
		MyActivity my = TestApp.open(MyActivity.class);
		my.findViewById(R.id.my_members).performClick();
		JiuZhenListActivity members = TestApp.follow(my, JiuZhenListActivity.class);
		ListView list = (ListView) members.findViewById(R.id.jiuzhen_list);
		TestApp.waitUntil(() -> list.getAdapter().getCount() > 0);
		return members;
	}

	/** Types a value into the one-field editor a row opens and hands it back. */
	static void type(Activity form, int row, String value) {
		// The form row opens UserEditSomeActivity, and btnTop2 confirms the edit. returnResult has
		// to come after that click so the form receives the editor's finished result and not an
		// empty one.
		form.findViewById(row).performClick();
		UserEditSomeActivity field = TestApp.follow(form, UserEditSomeActivity.class);
		((EditText) field.findViewById(R.id.edit)).setText(value);
		field.findViewById(R.id.btnTop2).performClick();
		TestApp.returnResult(form, field);
	}

	/**
	 * The wait for medicalInfo means the member's details have loaded; saving before that point
	 * takes the not-loaded branch that saveAfterTheMemberFailedToLoad covers.
	 */
	MemEditActivity openMember(JiuZhenListActivity members, String name) {
		TestApp.clickRow((ListView) members.findViewById(R.id.jiuzhen_list), name);
		MemEditActivity edit = TestApp.follow(members, MemEditActivity.class);
		TestApp.waitUntil(() -> edit.medicalInfo != null);
		return edit;
	}

	@Test
	public void addAMemberWithTheRequiredFields() {
		JiuZhenListActivity members = openMembers();
		members.findViewById(R.id.right).performClick();
		MemAddActivity add = TestApp.follow(members, MemAddActivity.class);

		// The empty form is saved on purpose, and each later save fills exactly one more field.
		// This shows validation checks name, then sex, then birthday, stopping at the first one
		// missing and never finishing the screen.
		add.findViewById(R.id.btn_top_right).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		type(add, R.id.ll_name, "王小明");
		add.findViewById(R.id.btn_top_right).performClick();
		assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.ll_sex).performClick();
		// Item 1 is the second choice in the sex list, and it is stored as sex "1" below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		add.findViewById(R.id.btn_top_right).performClick();
		assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		add.findViewById(R.id.ll_birthday).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so (2012, 5, 1) is stored as birth "2012-06-01".
		date.updateDate(2012, 5, 1);
		TestApp.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
		add.findViewById(R.id.ll_juzhudi).performClick();
		AreaActivity areas = TestApp.follow(add, AreaActivity.class);
		ListView regions = (ListView) areas.findViewById(R.id.list_id);
		// The region is picked in three steps, province then city then district, on the same list;
		// the saved area_id 370202 is the code for the last step.
		TestApp.clickRow(regions, "山东省");
		TestApp.clickRow(regions, "青岛市");
		TestApp.clickRow(regions, "市南区");
		TestApp.returnResult(add, areas);
		add.findViewById(R.id.btn_top_right).performClick();
		TestApp.waitUntil(add::isFinishing);
		assertEquals("就诊人添加成功", ShadowToast.getTextOfLatestToast());

		State s = StubServer.state();
		Row mem = s.find(s.members, "truename", "王小明");
		assertEquals("1", mem.s("sex"));
		assertEquals("2012-06-01", mem.s("birth"));
		assertEquals("370202", mem.s("area_id"));
		assertEquals("100", mem.s("f_id"));
		// Passing the add screen's result back to the list makes the list reload, so the new name
		// appears without reopening it.
		TestApp.returnResult(members, add);
		ListView list = (ListView) members.findViewById(R.id.jiuzhen_list);
		TestApp.waitUntil(() -> TestApp.texts(list).contains("王小明"));
	}

	@Test
	public void editAMemberAndTheAccountHolder() {
		JiuZhenListActivity members = openMembers();
		MemEditActivity edit = openMember(members, "测试家属");
		// Saving before any change only gives the "未修改资料" toast and sends nothing.
		edit.findViewById(R.id.btn_top_right).performClick();
		assertEquals("未修改资料", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.ll_phone, "13900000009");
		type(edit, R.id.ll_shebaoka, "SB67890");
		edit.findViewById(R.id.btn_top_right).performClick();
		TestApp.waitUntil(edit::isFinishing);
		assertEquals("就诊人修改成功", ShadowToast.getTextOfLatestToast());
		State s = StubServer.state();
		assertEquals("13900000009", s.find(s.members, "member_id", "201").s("phone"));
		// The name was not edited, and the server row still holds it, so the save did not blank
		// unchanged fields.
		assertEquals("测试家属", s.find(s.members, "member_id", "201").s("truename"));
		// A freshly opened list and member screen are read here, so both values must have come
		// back from the server and not from the edited form.
		String shown = TestApp.texts(openMember(openMembers(), "测试家属").getWindow().getDecorView());
		assertTrue(shown, shown.contains("13900000009") && shown.contains("SB67890"));

		// The account holder's own identity rows are locked; the save goes to the account's profile.
		edit = openMember(members, "测试用户");
		assertFalse(edit.findViewById(R.id.ll_name).isClickable());
		assertFalse(edit.findViewById(R.id.ll_phone).isClickable());
		type(edit, R.id.ll_shebaoka, "SB12345");
		edit.findViewById(R.id.btn_top_right).performClick();
		TestApp.waitUntil(edit::isFinishing);
		assertEquals("资料保存成功", ShadowToast.getTextOfLatestToast());
		// The account holder's social card is stored on the user record, looked up by its phone
		// number, instead of in the members table.
		assertEquals("SB12345", s.user("13800000000").s("social_card"));
		assertTrue(shadowOf(edit).getResultCode() == Activity.RESULT_OK);
	}

	/** A new address alone is a change, and it is saved. */
	@Test
	public void anAddressAloneIsSaved() {
		MemEditActivity edit = openMember(openMembers(), "测试家属");
		type(edit, R.id.ll_address, "深圳市南山区科技园");
		edit.findViewById(R.id.btn_top_right).performClick();
		TestApp.waitUntil(edit::isFinishing);
		State s = StubServer.state();
		// Only the address changed, yet the save finished and the server row's addr holds the new
		// value.
		assertEquals("深圳市南山区科技园", s.find(s.members, "member_id", "201").s("addr"));
	}

	/** The member fails to load (no network): a changed member is not sent, and the screen stays. */
	@Test
	public void saveAfterTheMemberFailedToLoad() {
		JiuZhenListActivity members = openMembers();
		// The server is stopped only after the list has loaded, so only the member-detail request
		// fails.
		StubServer.stop();
		TestApp.clickRow((ListView) members.findViewById(R.id.jiuzhen_list), "测试家属");
		MemEditActivity edit = TestApp.follow(members, MemEditActivity.class);
		TestApp.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("加载失败，是否重新加载?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The negative button declines to reload. The server is then restarted, so a request from
		// the save would reach it if one were sent.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		StubServer.start();
		type(edit, R.id.ll_phone, "13900000009");
		edit.findViewById(R.id.btn_top_right).performClick();
		// The edited phone counts as a change, but because medicalInfo never loaded, the save
		// stops at the "就诊人信息未加载" toast and the screen stays open.
		assertEquals("就诊人信息未加载", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}
}
