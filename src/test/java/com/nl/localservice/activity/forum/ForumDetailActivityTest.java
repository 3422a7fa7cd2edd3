/*
 * Checks the topic detail screen. Its first page holds the topic post followed by replies, and
 * scrolling to the end loads the next page. An empty or failed page closes the progress dialog and
 * leaves that page to be requested again. start, row and scrollToEnd come from
 * ForumListActivityTest, and entry reads a detail row's name, content and date.
 */
package com.nl.localservice.activity.forum;

import static com.nl.localservice.activity.forum.ForumListActivityTest.*;
import static org.junit.Assert.*;

import com.nl.localservice.AppTestBase;
import com.nl.localservice.R;

import com.nl.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ForumDetailActivityTest extends AppTestBase {

	static String entry(ForumDetailActivity a, int i) {
		return row(a.listView, i, R.id.name_item, R.id.content_item, R.id.date_item);
	}

	@Test
	public void showsTopicPostThenRepliesPageByPage() {
		ForumDetailActivity a = start(ForumDetailActivity.class, "12");
		// A first page of topic 12 fills 12 rows: the post at index 0, then replies.
		waitUntil(() -> a.listView.getCount() == 12);
		assertEquals("褚四|社区端午节组织包粽子，欢迎邻居们带孩子来参加。|2015-05-12 19:00", entry(a, 0));
		assertEquals("张三|好活动，一定参加！|2015-05-12 19:05", entry(a, 1));
		assertEquals("吴十|报名在哪里？|2015-05-12 19:50", entry(a, 10));
		// paging switched off and on again still pages
		a.listView.setLoadEnable(false);
		// Paging turned off and back on must still answer the scroll below.
		a.listView.setLoadEnable(true);
		scrollToEnd(a.listView);
		waitUntil(() -> a.listView.getCount() == 13);
		assertEquals("郑一|支持社区多办这样的活动。|2015-05-12 20:00", entry(a, 12));
	}

	@Test
	public void closesProgressAfterEmptyOrFailedPageThenAsksForThatPageAgain() {
		// Id 999 is expected to load nothing, leaving zero rows.
		ForumDetailActivity empty = start(ForumDetailActivity.class, "999");
		waitUntil(() -> empty.listView.getCount() == 0);
		// The progress dialog must be closed even though no rows arrived.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ForumDetailActivity a = start(ForumDetailActivity.class, "12");
		waitUntil(() -> a.listView.getCount() == 12);
		Object topics;
		synchronized (StubServer.data()) {
			// Without "topics" in the server data the next page request fails; the value is kept
			// so it can be put back.
			topics = StubServer.data().remove("topics");
		}
		scrollToEnd(a.listView);
		// The failure toast comes from the asynchronous request, so the test waits for it.
		waitUntil(() -> "加载异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		synchronized (StubServer.data()) {
			StubServer.data().put("topics", topics);
		}
		// Scrolling again after the data is back must reach 13 rows, the same as a successful
		// first paging, so the failed page was requested again rather than skipped.
		scrollToEnd(a.listView);
		waitUntil(() -> a.listView.getCount() == 13);
	}
}
