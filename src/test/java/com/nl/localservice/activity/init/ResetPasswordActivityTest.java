/*
 * Reaches the reset screen through the find-password link and the shared code flow, then sets a
 * new password for an existing phone. It then logs in with that password, so the change is proven
 * against the stub server and not only by the screen's toast.
 */
package com.nl.localservice.activity.init;

import static org.junit.Assert.assertEquals;

import com.nl.localservice.AppTestBase;
import com.nl.localservice.Apps;
import com.nl.localservice.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ResetPasswordActivityTest extends AppTestBase {

	@Test
	public void newPasswordThenLogsIn() {
		// Cleared so that the user name at the end can only come from the new login.
		Apps.currentUser = null;
		ResetPasswordActivity reset = MainTabsActivityTest.open(ResetPasswordActivity.class,
				RegisterActivityTest.throughCode(R.id.tvLoginFindPassword, "找回密码"));
		reset.phoneEdit.setText("13800000000");
		reset.passwordEdit.setText("newpass");
		reset.findViewById(R.id.btnResetPassword).performClick();
		waitUntil(reset::isFinishing);
		assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());
		LoginActivity login = LoginActivityTest.login(null, "13800000000", "newpass");
		waitUntil(login::isFinishing);
		assertEquals("张三", Apps.currentUser.getUserName());
	}
}
