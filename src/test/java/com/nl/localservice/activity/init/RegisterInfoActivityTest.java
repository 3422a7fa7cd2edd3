/*
 * Fills the registration details form and presses confirm. It checks a successful sign-up against
 * the stub server and the order in which client-side validation messages appear. The field builds
 * a fresh activity for each test. confirm sets all four fields before every click, so each step
 * starts from a known form state rather than from what the previous step left behind.
 */
package com.nl.localservice.activity.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.nl.localservice.AppTestBase;
import com.nl.localservice.Apps;
import com.nl.localservice.R;
import com.nl.localservice.account.AccountStore;
import com.nl.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class RegisterInfoActivityTest extends AppTestBase {

	RegisterInfoActivity info = Robolectric.buildActivity(RegisterInfoActivity.class).setup().get();

	void confirm(String phone, String name, String password, String again) {
		info.phoneEdit.setText(phone);
		info.userNameEdit.setText(name);
		info.passwordEdit.setText(password);
		((android.widget.EditText) info.findViewById(R.id.etConfirmPassword)).setText(again);
		info.findViewById(R.id.btnInfoConfirm).performClick();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void validFormRegistersAndLogsIn() {
		// Cleared first so the later assertion proves that this sign-up set the current user.
		Apps.currentUser = null;
		confirm("13900000001", "李四", "abcdef", "abcdef");
		waitUntil(info::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
		assertEquals("李四", Apps.currentUser.getUserName());
		assertEquals("13900000001", new AccountStore(info).getAccounts().get(0).get("phone"));
		List<Map<String, Object>> users = (List<Map<String, Object>>) StubServer.data().get("users");
		// The new user lands at index 1, after the entry already in the stub data, and its
		// password is stored as typed.
		assertEquals("abcdef", users.get(1).get("password"));
	}

	@Test
	public void checksInOrderThenTakenPhone() {
		// Each row fills one more field validly, so the toast names the next check that fails:
		// empty phone, ten-digit phone, empty name, empty password, five-character password, empty
		// confirmation, then a mismatched confirmation.
		String[][] steps = {
				{ "", "", "", "", "亲，为了保证您的账户安全以及后续操作，请输入您的手机号" },
				{ "1380000000", "", "", "", "亲，手机号格式不正确哦..." },
				{ "13800000000", "", "", "", "亲，不要忘了输入用户名哦..." },
				{ "13800000000", "王五", "", "", "请输入密码" },
				{ "13800000000", "王五", "12345", "", "亲，为了保证安全，密码最少6位哦" },
				{ "13800000000", "王五", "123456", "", "请再次输入密码" },
				{ "13800000000", "王五", "123456", "654321", "两次输入密码不一致" } };
		for (String[] s : steps) {
			confirm(s[0], s[1], s[2], s[3]);
			assertEquals(s[4], ShadowToast.getTextOfLatestToast());
		}
		confirm("13800000000", "王五", "123456", "123456");
		// The taken-phone check needs a server reply, so its toast arrives asynchronously. Waiting
		// for the eighth toast (seven steps plus one) avoids reading the seventh toast again.
		waitUntil(() -> ShadowToast.shownToastCount() == steps.length + 1);
		assertEquals("用户号码已经存在", ShadowToast.getTextOfLatestToast());
		// A rejected phone number leaves the form open for correction.
		assertFalse(info.isFinishing());
	}
}
