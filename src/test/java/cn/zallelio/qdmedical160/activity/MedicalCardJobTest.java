/*
 * Tests binding, replacing, editing and deleting medical cards, then checks the shown screens and
 * the card and member rows in the server state. Each test gets a fresh, logged-in start and reads
 * the state once into s. openMember reaches a member's edit page through My → family members.
 * pickHospital picks a hospital and hands its result back to the binding screen. confirm waits for
 * the dialog with a given message and accepts it, so chained dialogs are handled one after
 * another. The binding screen refuses in order: a missing hospital, then a missing card number.
 * Opened from a hospital's service page, it refuses a missing member instead.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.State.Row;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MedicalCardJobTest {
	/**
	 * The server state for the current test, read in setUp and queried with find and where.
	 */
	State s;

	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
		s = StubServer.state();
	}

	/** 家庭成员 → the member's edit page, with its cards loaded. */
	MemEditActivity openMember(String name) {
		MyActivity my = TestApp.open(MyActivity.class);
		my.findViewById(R.id.my_members).performClick();
		JiuZhenListActivity members = TestApp.follow(my, JiuZhenListActivity.class);
		ListView list = (ListView) members.findViewById(R.id.jiuzhen_list);
		// The members list fills asynchronously, and clickRow looks for the row by name, so the
		// adapter must be loaded first.
		TestApp.waitUntil(() -> list.getAdapter().getCount() > 0);
		TestApp.clickRow(list, name);
		MemEditActivity edit = TestApp.follow(members, MemEditActivity.class);
		// medicalInfo is filled once the member's cards have loaded, so the returned page is ready
		// to read and click.
		TestApp.waitUntil(() -> edit.medicalInfo != null);
		return edit;
	}

	/** Waits for the dialog that says `message` and taps its 确定. */
	static void confirm(String message) {
		// The dialog must be showing and carry exactly this message. Otherwise an earlier dialog
		// that is still the latest would satisfy the wait, for example when the overwrite question
		// is followed by the success dialog.
		TestApp.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals(message));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TestApp.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	static void pickHospital(BindingCardActivity binding, String name) {
		TestApp.click(binding.findViewById(R.id.rl_bindingpage_hos));
		YiyuanActivity hospitals = TestApp.follow(binding, YiyuanActivity.class);
		ListView list = (ListView) hospitals.findViewById(R.id.listView);
		TestApp.waitUntil(() -> TestApp.texts(list).contains(name));
		TestApp.clickRow(list, name);
		// Passes the hospital screen's result back to the binding screen, which then shows the
		// picked hospital's name.
		TestApp.returnResult(binding, hospitals);
	}

	static void commit(BindingCardActivity binding) {
		TestApp.click(binding.findViewById(R.id.bt_commit));
	}

	@Test
	public void bindACardForAMemberAtAPickedHospital() {
		MemEditActivity edit = openMember("测试家属");
		edit.findViewById(R.id.rl_bindingcard).performClick();
		BindingCardActivity binding = TestApp.follow(edit, BindingCardActivity.class);
		assertEquals("测试家属", ((TextView) binding.findViewById(R.id.tv_bindingpage_username)).getText().toString());
		commit(binding);
		// With nothing filled, the hospital is refused first; the card number is only checked once
		// a hospital is set.
		assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());

		pickHospital(binding, "深圳市中心医院");
		assertEquals("深圳市中心医院", ((TextView) binding.findViewById(R.id.tv_bindingpage_hosname)).getText().toString());
		commit(binding);
		assertEquals("请输入就诊卡号", ShadowToast.getTextOfLatestToast());

		((EditText) binding.findViewById(R.id.et_bindingcard_cardnum)).setText("A1234567");
		commit(binding);
		confirm("就诊卡绑定成功");
		assertTrue(binding.isFinishing());
		Row card = s.find(s.cards, "card_no", "A1234567");
		// Traced: member 201 is 测试家属, and unit 21 is 深圳市中心医院.
		assertEquals("201", card.s("member_id"));
		assertEquals("21", card.s("unit_id"));

		TestApp.returnResult(edit, binding);
		ListView cards = (ListView) edit.findViewById(R.id.lv_jzk);
		// Once the result returns, the edit page reloads its cards and shows the number and
		// hospital as consecutive texts.
		TestApp.waitUntil(() -> TestApp.texts(cards).contains("A1234567\n深圳市中心医院"));

		// A second card at the same hospital is only bound once the user agrees to replace the first.
		edit.findViewById(R.id.rl_bindingcard).performClick();
		binding = TestApp.follow(edit, BindingCardActivity.class);
		pickHospital(binding, "深圳市中心医院");
		((EditText) binding.findViewById(R.id.et_bindingcard_cardnum)).setText("C5555");
		commit(binding);
		confirm("该就诊人在本院已绑定就诊卡，是否覆盖？");
		confirm("就诊卡绑定成功");
		// Accepting the overwrite replaces the first card, so member 201 still has exactly one
		// card, now C5555.
		assertEquals(1, s.where(s.cards, "member_id", "201").size());
		assertEquals("C5555", s.where(s.cards, "member_id", "201").get(0).s("card_no"));
	}

	@Test
	public void editThenDeleteAMembersCard() {
		// The card is seeded straight into the state with unit 22, which the binding screen shows
		// as 深圳市南山区人民医院.
		s.cards.add(new Row().set("card_no", "A1234567", "member_id", "201", "unit_id", "22", "type", "0", "f_id", "100"));
		MemEditActivity edit = openMember("测试家属");
		ListView cards = (ListView) edit.findViewById(R.id.lv_jzk);
		TestApp.clickRow(cards, "A1234567");
		BindingCardActivity binding = TestApp.follow(edit, BindingCardActivity.class);
		EditText number = (EditText) binding.findViewById(R.id.et_bindingcard_cardnum);
		assertEquals("A1234567", number.getText().toString());
		assertEquals("深圳市南山区人民医院", ((TextView) binding.findViewById(R.id.tv_bindingpage_hosname)).getText().toString());
		number.setText("B7654321");
		commit(binding);
		confirm("就诊卡绑定成功");
		assertTrue(binding.isFinishing());
		// Editing changes the number on the existing row rather than adding a second row.
		assertEquals("B7654321", s.find(s.cards, "member_id", "201").s("card_no"));
		TestApp.returnResult(edit, binding);
		TestApp.waitUntil(() -> TestApp.texts(cards).contains("B7654321"));

		TestApp.clickRow(cards, "B7654321");
		binding = TestApp.follow(edit, BindingCardActivity.class);
		TestApp.click(binding.findViewById(R.id.bt_cancel));
		// Deleting needs two dialogs in turn: the question, then the 解绑成功 notice, after which the
		// row is gone.
		confirm("确定删除就诊卡?");
		confirm("解绑成功");
		assertTrue(binding.isFinishing());
		assertTrue(s.where(s.cards, "member_id", "201").isEmpty());
		TestApp.returnResult(edit, binding);
		// After the result returns, the edit page reloads and shows no cards.
		TestApp.waitUntil(() -> cards.getAdapter().getCount() == 0);
	}

	/** On a phone-sized screen the member grid gets room below the form's rows, and a tap marks the shown squares. */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void bindFromTheHospitalServiceForAPickedOrAddedMember() {
		// as the 绑定就诊卡 tile of the hospital's service page opens it
		BindingCardActivity binding = TestApp.open(BindingCardActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BindingCardActivity.class).putExtra("unit_id", "21")
						.putExtra("type", "Hos_ServiceFragment").putExtra("unit_name", "深圳市中心医院"));
		GridView grid = (GridView) binding.findViewById(R.id.gridView);
		// From the service page, the grid lists the account's two members, and no member is chosen
		// yet.
		TestApp.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		((EditText) binding.findViewById(R.id.et_bindingcard_cardnum)).setText("A1234567");
		commit(binding);
		assertEquals("请选择家庭成员", ShadowToast.getTextOfLatestToast());

		TestApp.click(binding.findViewById(R.id.ll_addFamilyMember));
		MemAddActivity add = TestApp.follow(binding, MemAddActivity.class);
		// type fills the add-member form's name row; sex takes the first dialog item and the
		// birthday the date picker's default.
		FamilyMemberJobTest.type(add, R.id.ll_name, "王小明");
		add.findViewById(R.id.ll_sex).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		add.findViewById(R.id.ll_birthday).performClick();
		TestApp.click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		add.findViewById(R.id.btn_top_right).performClick();
		TestApp.waitUntil(add::isFinishing);
		TestApp.returnResult(binding, add);
		// After the add screen's result, the grid reloads with the new member as a third square.
		TestApp.waitUntil(() -> grid.getChildCount() == 3);
		TestApp.clickRow(grid, "王小明");
		assertEquals("王小明", ((TextView) binding.findViewById(R.id.tv_bindingpage_username)).getText().toString());
		commit(binding);
		confirm("就诊卡绑定成功");
		assertTrue(binding.isFinishing());
		Row added = s.find(s.members, "truename", "王小明");
		assertEquals(added.s("member_id"), s.find(s.cards, "card_no", "A1234567").s("member_id"));
		// The check that the ids match would also pass if both were empty, so the new member's id
		// is also checked for being non-empty.
		assertFalse(added.s("member_id").isEmpty());
	}
}
