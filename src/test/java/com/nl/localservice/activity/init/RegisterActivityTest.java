/*
 * Drives the login screen's register link through the phone-and-code screen under Robolectric. It
 * checks that the get-code button becomes clickable only once the phone number reaches eleven
 * digits, counts down on the main looper for sixty seconds, and then becomes clickable again.
 * throughCode returns the intent that the code screen starts after its register button is clicked.
 * Both this test and ResetPasswordActivityTest reuse it, each passing its own link id and expected
 * title.
 */
package com.nl.localservice.activity.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nl.localservice.AppTestBase;
import com.nl.localservice.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class RegisterActivityTest extends AppTestBase {

	/** The login screen's link (register or find password) through to the next screen's intent. */
	static Intent throughCode(int link, String title) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(link).performClick();
		RegisterActivity register = MainTabsActivityTest.open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
		assertEquals(title, ((TextView) register.findViewById(R.id.tvTitle)).getText());
		// With ten digits the button stays unclickable; appending one digit to make eleven turns
		// it on.
		register.phoneEdit.setText("1390000000");
		assertFalse(register.getCodeButton.isClickable());
		register.phoneEdit.append("1");
		assertTrue(register.getCodeButton.isClickable());
		register.getCodeButton.performClick();
		// The main looper is paused, so time only passes here. One second moves the countdown from
		// 60 to 59. The next sixty seconds run it out and restore the original label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59秒后重新获取", register.getCodeButton.getText());
		assertFalse(register.getCodeButton.isClickable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("获取验证码", register.getCodeButton.getText());
		assertTrue(register.getCodeButton.isClickable());
		register.codeEdit.setText("1234");
		assertTrue(register.registerButton.isClickable());
		register.registerButton.performClick();
		return shadowOf(register).getNextStartedActivity();
	}

	@Test
	public void registerLinkCountsDownAndOpensInfo() {
		MainTabsActivityTest.open(RegisterInfoActivity.class, throughCode(R.id.tvLoginRegister, "注册"));
	}
}
