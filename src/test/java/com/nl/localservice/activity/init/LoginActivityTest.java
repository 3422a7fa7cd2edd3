/*
 * Covers logging in. On the 更多 tab the user photo opens LoginActivity for a result. The right
 * phone and password finish it with RESULT_OK and store the account and session name, and the tab
 * then shows the user. Missing fields are refused before anything is sent, and a wrong password
 * keeps the screen open. login builds the screen with the given intent, fills both fields and taps
 * the button. Apps.currentUser is static, so each test clears it first.
 */
package com.nl.localservice.activity.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.nl.base.http.HttpUtil;
import com.nl.localservice.AppTestBase;
import com.nl.localservice.Apps;
import com.nl.localservice.R;
import com.nl.localservice.account.AccountStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

	static LoginActivity login(Intent intent, String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		login.phoneEdit.setText(phone);
		login.passwordEdit.setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		return login;
	}

	@Test
	public void photoOpensLoginAndMoreShowsTheUser() {
		Apps.currentUser = null;
		MainTabsActivity main = MainTabsActivityTest.start();
		main.tabHost.setCurrentTab(4);
		// The tab's content is built after the switch, so the test waits for the photo view to
		// exist.
		waitUntil(() -> main.findViewById(R.id.persionPhoto) != null);
		assertEquals("地区:北京市 东城区", ((TextView) main.findViewById(R.id.diqu)).getText());
		// An account is saved beforehand; after login the logged-in phone must come first in the
		// list, ahead of this one.
		new AccountStore(main).saveAccount("李四", "13900000000");
		main.findViewById(R.id.persionPhoto).performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), forResult.intent.getComponent().getClassName());
		// an unread answer and a POST answered 404 leave the shared client free for the login
		assertNotNull(HttpUtil.getContent("http://service.example/app/inter/welcome.php"));
		// The test expects "-99" from postRequest for the 404 answer.
		assertEquals("-99", HttpUtil.postRequest("http://service.example/app/inter/none.php", null, false));
		LoginActivity login = login(forResult.intent, "13800000000", "123456");
		waitUntil(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("13800000000", new AccountStore(main).getAccounts().get(0).get("phone"));
		assertEquals("张三", main.getSharedPreferences("data", 0).getString("sessionName", null));
		// Delivering the result to the main screen is what refreshes its phone and user name
		// labels.
		shadowOf(main).receiveResult(forResult.intent, Activity.RESULT_OK, null);
		assertEquals("手机号:13800000000", ((TextView) main.findViewById(R.id.perotor_id)).getText());
		assertEquals("用户名:张三", ((TextView) main.findViewById(R.id.yuchanqi)).getText());
		main.findViewById(R.id.persionPhoto).performClick();
		// With a session present, tapping the photo only toasts that the user is already logged
		// in.
		assertEquals("已经登录了, ^_^", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongOrMissingInputStaysOnLogin() {
		Apps.currentUser = null;
		login(null, "", "123456");
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		login(null, "13800000000", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// No dialog at all shows that neither refused attempt started a request.
		assertNull(ShadowDialog.getLatestDialog()); // nothing sent
		LoginActivity login = login(null, "13800000000", "654321");
		// The answer to the wrong password arrives asynchronously, as the third toast.
		waitUntil(() -> ShadowToast.shownToastCount() == 3);
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// A failed login must leave no current user behind.
		assertNull(Apps.currentUser);
	}
}
