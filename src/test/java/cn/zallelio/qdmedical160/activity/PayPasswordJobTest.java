/*
 * Robolectric tests walk the pay-password flow from the 我的 screen against StubServer: a check
 * screen, a phone screen, an SMS code screen and the set-password screen, each reached by
 * following the activity the previous one started. Every test starts fresh and logged in, then
 * reads the server state to confirm what was stored. The second test goes through the input checks
 * and a server outage that is retried. It then shows that once a pay password exists, the same
 * check leads to paying instead of setting one.
 */
package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordJobTest {
	@Before
	public void setUp() {
		TestApp.freshStart();
		TestApp.login();
	}

	/** "支付密码" on the 我的 screen, then its submit button, which checks whether a pay password is set. */
	static GetIdentifyCodeActivity checkPayPassword() {
		MyActivity my = TestApp.open(MyActivity.class);
		TestApp.click(my.findViewById(R.id.my_paypassword));
		GetIdentifyCodeActivity check = TestApp.follow(my, GetIdentifyCodeActivity.class);
		TestApp.click(check.findViewById(R.id.dept_item_nametext));
		// The check answers asynchronously, so the helper returns only once an activity has been
		// queued. Callers then follow it to the phone screen, or to the paying screen when a pay
		// password already exists.
		TestApp.waitUntil(() -> shadowOf(check).peekNextStartedActivity() != null);
		return check;
	}

	@Test
	public void setThePayPasswordFromMyScreen() {
		CheckPaypasswordActivity phone = TestApp.follow(checkPayPassword(), CheckPaypasswordActivity.class);
		((EditText) phone.findViewById(R.id.phone_edit)).setText("13800000000");
		TestApp.click(phone.findViewById(R.id.save_text));
		// The phone screen finishes only after its request succeeds, so waiting for that keeps the
		// next step from looking for the code screen too early.
		TestApp.waitUntil(phone::isFinishing);
		SetyzmActivity yzm = TestApp.follow(phone, SetyzmActivity.class);
		AccountScreens.typeCode(yzm, StubServer.state().smsCodes.get("13800000000"));
		SetPaypasswordActivity set = TestApp.follow(yzm, SetPaypasswordActivity.class);
		((EditText) set.findViewById(R.id.set_password)).setText("246810");
		((EditText) set.findViewById(R.id.set_repeat_password)).setText("246810");
		TestApp.click(set.findViewById(R.id.set_submit));
		// Submitting is asynchronous, and the queued next activity marks completion; only then
		// should the server row hold the new password.
		TestApp.waitUntil(() -> shadowOf(set).peekNextStartedActivity() != null);
		assertEquals("246810", StubServer.state().user("13800000000").s("paypwd"));
		assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(set).getNextStartedActivity();
		assertEquals(JiFenChongZhiActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("type"));
	}

	@Test
	public void codeAndLengthAreCheckedAFailedSetIsRetriedAndASetPayPasswordLeadsToPaying() {
		CheckPaypasswordActivity phone = TestApp.follow(checkPayPassword(), CheckPaypasswordActivity.class);
		TestApp.click(phone.findViewById(R.id.save_text));
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		((EditText) phone.findViewById(R.id.phone_edit)).setText("13800000000");
		TestApp.click(phone.findViewById(R.id.save_text));
		TestApp.waitUntil(phone::isFinishing);
		SetyzmActivity yzm = TestApp.follow(phone, SetyzmActivity.class);
		// An empty code is refused on the client with a toast and no navigation, which leaves the
		// same screen ready for the right code.
		AccountScreens.typeCode(yzm, "");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(yzm).getNextStartedActivity());
		AccountScreens.typeCode(yzm, StubServer.state().smsCodes.get("13800000000"));
		SetPaypasswordActivity set = TestApp.follow(yzm, SetPaypasswordActivity.class);
		((EditText) set.findViewById(R.id.set_password)).setText("12345");
		TestApp.click(set.findViewById(R.id.set_submit));
		assertEquals("密码长度不能小于6位", ShadowToast.getTextOfLatestToast());
		((EditText) set.findViewById(R.id.set_password)).setText("123456789012345678901");
		TestApp.click(set.findViewById(R.id.set_submit));
		assertEquals("密码长度不能大于20位", ShadowToast.getTextOfLatestToast());
		((EditText) set.findViewById(R.id.set_password)).setText("246810");
		((EditText) set.findViewById(R.id.set_repeat_password)).setText("246801");
		TestApp.click(set.findViewById(R.id.set_submit));
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// A mismatch is caught before anything reaches the server, so the stored pay password is
		// still empty.
		assertEquals("", StubServer.state().user("13800000000").s("paypwd"));

		// With the server stopped, the submit fails and shows the retry dialog. Accepting it sends
		// again, and the wait on the success toast covers that second attempt.
		StubServer.stop();
		((EditText) set.findViewById(R.id.set_password)).setText("246810");
		((EditText) set.findViewById(R.id.set_repeat_password)).setText("246810");
		TestApp.click(set.findViewById(R.id.set_submit));
		TestApp.retryAfterFailure("加载失败，是否重新加载?");
		TestApp.waitUntil(() -> "支付密码设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("246810", StubServer.state().user("13800000000").s("paypwd"));
		assertEquals(JiFenChongZhiActivity.class.getName(),
				shadowOf(set).getNextStartedActivity().getComponent().getClassName());

		// Now that a pay password is stored, the same check sends to PayScoreActivity rather than
		// CheckPaypasswordActivity.
		Intent next = shadowOf(checkPayPassword()).getNextStartedActivity();
		assertEquals(PayScoreActivity.class.getName(), next.getComponent().getClassName());
	}
}
