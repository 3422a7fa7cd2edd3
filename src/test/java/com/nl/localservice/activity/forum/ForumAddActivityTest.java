/*
 * Checks posting a new forum topic. post taps the 发表 button on a given screen, checks that without
 * a session it routes to login, then writes the session as login would and taps again to get the
 * intent for the next screen. The test sends with an empty title, then with one, and reopens the
 * list to find the new topic first. stored counts the records StubServer holds under a key, under
 * the lock that the other tests also take on its data map.
 */
package com.nl.localservice.activity.forum;

import static com.nl.localservice.activity.forum.ForumListActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.nl.localservice.AppTestBase;
import com.nl.localservice.R;
import com.nl.localservice.activity.init.LoginActivity;
import com.nl.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForumAddActivityTest extends AppTestBase {

	/** Taps the title bar's 发表 button; without a session it must open the login screen. */
	static Intent post(Activity a) {
		ArrayList<View> button = new ArrayList<>();
		// Views are matched by their visible text, and the first match is tapped, so the screen
		// must show that text at least once.
		a.getWindow().getDecorView().findViewsWithText(button, "发表", View.FIND_VIEWS_WITH_TEXT);
		button.get(0).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// as LoginActivity writes it
		a.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("sessionName", "张三").commit();
		button.get(0).performClick();
		// The intent started by the second tap is the one for the add screen.
		return shadowOf(a).getNextStartedActivity();
	}

	static int stored(String key) {
		// The map is also used by StubServer's threads, so it is read under its own monitor, as
		// every test that changes it does.
		synchronized (StubServer.data()) {
			// The value under key must be a List; a missing key throws NullPointerException.
			return ((List<?>) StubServer.data().get(key)).size();
		}
	}

	@Test
	public void postsNewTopicThatTheListShows() {
		Intent intent = post(start(ForumListActivity.class, "1"));
		// The add screen receives the id of the forum whose list it was opened from.
		assertEquals("1", intent.getStringExtra("id"));
		ForumAddActivity a = Robolectric.buildActivity(ForumAddActivity.class, intent).setup().get();
		((EditText) a.findViewById(R.id.etForumContent)).setText("八点小区门口集合");
		a.findViewById(R.id.btnForumSend).performClick();
		// An empty title is refused with a toast.
		assertEquals("话题标题不能为空哦...", ShadowToast.getTextOfLatestToast());
		// 13 is the seeded topic count, unchanged, so nothing was sent for the refused post.
		assertEquals(13, stored("topics"));
		((EditText) a.findViewById(R.id.etForumTopic)).setText("周末一起去爬山");
		a.findViewById(R.id.btnForumSend).performClick();
		// Sending is asynchronous, so the test waits for the screen to finish instead of checking
		// right away.
		waitUntil(a::isFinishing);
		assertEquals("话题发表成功", ShadowToast.getTextOfLatestToast());
		ForumListActivity list = start(ForumListActivity.class, "1");
		// 11 rows is the same count the list test expects for a first page.
		waitUntil(() -> list.listView.getCount() == 11);
		// The new topic comes first, with both counts at 0; the date is not compared since it is
		// the moment of posting.
		assertTrue(topic(list, 0).startsWith("张三|周末一起去爬山|0|0|"));
	}
}
