/*
 * Tests rows of the More tab through tap, which switches MainTabsActivity to tab index 4, clicks a
 * list row and returns the Intent the click started; FeedBackActivityTest borrows tap through its
 * own instance. The version row is checked twice against StubServer's version data: first as
 * current, then, after versionCode is raised, as an update whose confirmation starts
 * DownloadService.
 */
package com.nl.localservice.activity.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.nl.localservice.AppTestBase;
import com.nl.localservice.R;
import com.nl.localservice.activity.init.MainTabsActivity;
import com.nl.localservice.activity.init.MainTabsActivityTest;
import com.nl.localservice.service.DownloadService;
import com.nl.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MoreFragmentTest extends AppTestBase {

	/**
	 * Built on the first tap and kept, so later taps in the same test act on the same activity.
	 */
	MainTabsActivity main;

	/** Taps row position of a More list; returns the screen it starts. */
	Intent tap(int listId, int position) {
		if (main == null) {
			main = Robolectric.buildActivity(MainTabsActivity.class).setup().get();
		}
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
		// Runs queued main-thread work so the tab's content, with its list, is in place before the
		// lookup.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) main.findViewById(listId);
		// getView with a null convertView builds a fresh row to pass as the clicked view; position
		// doubles as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Null when the click started no activity.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void latestVersionChecksTheServer() {
		tap(R.id.setting_list, 0);
		waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// Holds the same lock that StubServer takes while answering, so a request never sees the
		// change half made.
		synchronized (StubServer.data()) {
			data("version").put("versionCode", 2L);
		}
		tap(R.id.setting_list, 0);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txtConfirm).performClick();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void aboutUsShowsVersionProductCopyright() {
		Activity about = MainTabsActivityTest.open(AboutUsActivity.class, tap(R.id.setting_list2, 0));
		assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.abs_version_tv)).getText());
		assertEquals("本地服务", ((TextView) about.findViewById(R.id.abs_product_tv)).getText());
		assertEquals("Copyright © 本地服务 版权所有", ((TextView) about.findViewById(R.id.abs_copy_tv)).getText());
	}

	@Test
	public void shareGoesToTheChooser() {
		Intent chooser = tap(R.id.setting_list2, 1);
		// OnekeyShare.show wraps an ACTION_SEND in a chooser, and its EXTRA_TEXT is the text, a
		// line break, then the url, which is the shape of the expected string.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("推荐好友", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("我在用「本地服务」客户端：看本地资讯、逛论坛、查城市百科，推荐你也试试！\nhttp://service.example/app",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
