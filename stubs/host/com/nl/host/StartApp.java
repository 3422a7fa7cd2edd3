/*
 * The start of the app on this machine. Android itself is not here: Robolectric is the host.
 * This launches MainTabsActivity as the launcher would, against the stand-in for the app's servers
 * (com.nl.stubserver.StubServer), lets its background work answer for a few seconds and prints
 * what the screen shows: the tab bar, then every visible text of the current tab.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.nl.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nl.localservice.R;
import com.nl.localservice.activity.init.MainTabsActivity;
import com.nl.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws InterruptedException {
		StubServer.ensureStarted();
		MainTabsActivity activity = Robolectric.buildActivity(MainTabsActivity.class).setup().get();
		for (int i = 0; i < 150; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		ShadowTabHost tabHost = shadowOf((android.widget.TabHost) activity.findViewById(android.R.id.tabhost));
		StringBuilder tabs = new StringBuilder("Tabs:");
		for (String tag : new String[] { "生活", "论坛", "服务", "百科", "更多" }) {
			View indicator = shadowOf(tabHost.getSpecByTag(tag)).getIndicatorAsView();
			tabs.append(" [").append(((TextView) indicator.findViewById(R.id.textview)).getText()).append(']');
		}
		System.out.println(tabs);
		System.out.println("Current tab: " + tabHost.getCurrentTabSpec().getTag());
		print(activity.findViewById(R.id.realtabcontent));
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
