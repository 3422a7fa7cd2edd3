/*
 * Checks the forum tab. Modules loaded from StubServer become radio tabs, each with a page listing
 * its forum types, and tapping a type opens the topic list for that type's id. If "forumModules"
 * is missing, the fragment shows a data-error toast and builds no tabs. If there is no active
 * network, it shows a connection-error toast instead.
 */
package com.nl.localservice.activity.forum;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.nl.localservice.AppTestBase;
import com.nl.localservice.R;
import com.nl.localservice.activity.init.MainTabsActivity;
import com.nl.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ForumTypeFragmentTest extends AppTestBase {

	static ForumTypeFragment open(MainTabsActivity a) {
		((TabHost) a.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		// Idling commits the tab's fragment transaction so the fragment can be found by its tag.
		shadowOf(Looper.getMainLooper()).idle();
		return (ForumTypeFragment) a.getSupportFragmentManager().findFragmentByTag("论坛");
	}

	static ListView types(ForumTypeFragment f, int page) {
		// pageViews holds one view per module, in the order of the tabs.
		return f.pageViews.get(page).findViewById(R.id.goodlistView);
	}

	static String row(ListView l, int i) {
		// getChildAt reads rows laid out on screen; the test reads types from index 1, since child
		// 0 is not a type row.
		return ((TextView) l.getChildAt(i).findViewById(R.id.tvForumInfo)).getText().toString();
	}

	@Test
	public void modulesBecomeTabsWhosePagesOpenTheirTypes() {
		MainTabsActivity a = Robolectric.buildActivity(MainTabsActivity.class).setup().get();
		ForumTypeFragment f = open(a);
		// Two modules give two pages: the first with three children, the second with two.
		waitUntil(() -> f.pageViews.size() == 2 && types(f, 0).getChildCount() == 3 && types(f, 1).getChildCount() == 2);
		RadioGroup tabs = f.mView.findViewById(R.id.forum_RG);
		// The second module's button is child 2, not 1, because the group holds another view
		// between the two buttons.
		RadioButton first = (RadioButton) tabs.getChildAt(0), second = (RadioButton) tabs.getChildAt(2);
		assertEquals("生活论坛", first.getText());
		assertEquals("本地资讯", second.getText());
		assertTrue(first.isChecked());
		assertFalse(second.isChecked());
		assertEquals("家长里短 二手交易 新闻爆料", row(types(f, 0), 1) + " " + row(types(f, 0), 2) + " " + row(types(f, 1), 1));
		// Position 2 is the second type row, and the opened list must receive id "2".
		types(f, 0).performItemClick(null, 2, 2);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ForumListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("id"));
	}

	@Test
	public void failedRequestsToastAsTheListenerSays() {
		synchronized (StubServer.data()) {
			StubServer.data().remove("forumModules");
		}
		ForumTypeFragment f = open(Robolectric.buildActivity(MainTabsActivity.class).setup().get());
		waitUntil(() -> "获取网络数据异常".equals(ShadowToast.getTextOfLatestToast()));
		// With the modules request failed, no tab buttons are built.
		assertEquals(0, ((RadioGroup) f.mView.findViewById(R.id.forum_RG)).getChildCount());
		// A null active network makes ConnectivityManager report no connection, so the next
		// fragment shows the connection toast instead of a data error.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		open(Robolectric.buildActivity(MainTabsActivity.class).setup().get());
		waitUntil(() -> "网络连接异常，请检测网络连接".equals(ShadowToast.getTextOfLatestToast()));
	}
}
