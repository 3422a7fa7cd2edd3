/*
 * Tests the forum topic list and holds helpers that the other forum tests import statically. start
 * builds an activity with an "id" extra, scrollToEnd triggers paging, and row and topic flatten an
 * adapter row into pipe-separated text. The tests cover the first page, the next page, opening a
 * topic, the back key, and recovery after an empty or failed page.
 */
package com.nl.localservice.activity.forum;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nl.localservice.AppTestBase;
import com.nl.localservice.R;
import com.nl.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ForumListActivityTest extends AppTestBase {

	static <T extends Activity> T start(Class<T> c, String id) {
		// setup takes the activity through create, start and resume, so its first request is
		// already under way when this returns.
		return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("id", id)).setup().get();
	}

	/** Scrolls to the list's end, where AutoListView asks for the next page. */
	static void scrollToEnd(ListView l) {
		for (int i = 0; i < 3; i++) {
			l.scrollListBy(9999);
		}
		// Idling lets the scroll settle and lays out the rows now in view before the list is told
		// that scrolling stopped.
		shadowOf(Looper.getMainLooper()).idle();
		((AbsListView.OnScrollListener) l).onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The row's texts as the adapter shows them, counts without their (garbled) labels. */
	static String row(ListView l, int i, int... ids) {
		// Passing a null convertView makes the adapter build a fresh row, so rows scrolled off
		// screen can still be read.
		View v = l.getAdapter().getView(i, null, l);
		String s = "";
		for (int id : ids) {
			// The pattern strips leading non-digits only when digits alone follow to the end: a
			// label followed by 120 becomes "120", while a date starting with a digit or a title
			// without trailing digits is left whole.
			s += "|" + ((TextView) v.findViewById(id)).getText().toString().replaceAll("^\\D+(?=\\d+$)", "");
		}
		// Dropping the first character removes the leading separator; callers always pass at least
		// one id, since an empty result would throw here.
		return s.substring(1);
	}

	static String topic(ForumListActivity a, int i) {
		return row(a.listView, i, R.id.day_item, R.id.topic_item, R.id.num_item, R.id.reply_item, R.id.date_item);
	}

	@Test
	public void listsTenNewestTopicsThenPagesOn() {
		ForumListActivity a = start(ForumListActivity.class, "1");
		// The first page shows eleven rows, with topics at indexes 0 to 9 and the newest first.
		waitUntil(() -> a.listView.getCount() == 11);
		assertEquals("褚四|端午节社区包粽子活动|120|12|05-12 19:00", topic(a, 0));
		assertEquals("王五|停水通知有人收到吗|60|0|05-03 10:30", topic(a, 9));
		scrollToEnd(a.listView);
		// The next page adds one row, and the test expects the "no more topics" toast along with
		// it.
		waitUntil(() -> a.listView.getCount() == 12);
		assertEquals("没有更多话题了。", ShadowToast.getTextOfLatestToast());
		assertEquals("张三|小区门口新开了一家面馆|35|0|05-01 08:10", topic(a, 11));
		// The row's layout view carries the click that opens the topic, so clicking a freshly
		// built row still starts the detail screen.
		a.listView.getAdapter().getView(11, null, a.listView).findViewById(R.id.layout).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ForumDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("id"));
		View info = a.findViewById(R.id.info);
		info.setVisibility(View.VISIBLE);
		// With the info panel visible, the first back only hides it and the screen stays; the
		// second back finishes the screen.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, info.getVisibility());
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void closesProgressAfterEmptyOrFailedPageThenAsksForThatPageAgain() {
		// An empty first page must show the "no more topics" toast and close the progress dialog.
		start(ForumListActivity.class, "999");
		waitUntil(() -> "没有更多话题了。".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ForumListActivity a = start(ForumListActivity.class, "1");
		waitUntil(() -> a.listView.getCount() == 11);
		Object topics;
		synchronized (StubServer.data()) {
			// Removing "topics" makes the next page fail; the value is kept to restore it.
			topics = StubServer.data().remove("topics");
		}
		scrollToEnd(a.listView);
		waitUntil(() -> "话题加载异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		synchronized (StubServer.data()) {
			StubServer.data().put("topics", topics);
		}
		scrollToEnd(a.listView);
		// After the data is restored, scrolling again must reach 12 rows, the same as a normal
		// second page.
		waitUntil(() -> a.listView.getCount() == 12);
	}
}
