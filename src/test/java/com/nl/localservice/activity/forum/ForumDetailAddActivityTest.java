/*
 * Posts a reply to topic 11 through the screen that post reaches from its detail. An empty reply
 * is refused without storing anything. A reply sent while the server's "replies" data is missing
 * shows a failure toast and keeps the screen open. The same reply sent again after the data is
 * restored finishes the screen and appears as the last row of the topic's detail.
 */
package com.nl.localservice.activity.forum;

import static com.nl.localservice.activity.forum.ForumAddActivityTest.*;
import static com.nl.localservice.activity.forum.ForumDetailActivityTest.entry;
import static com.nl.localservice.activity.forum.ForumListActivityTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import com.nl.localservice.AppTestBase;
import com.nl.localservice.R;
import com.nl.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForumDetailAddActivityTest extends AppTestBase {

	@Test
	public void refusesEmptyReplyToastsFailureThenPostsReplyTheDetailShows() {
		Intent intent = post(start(ForumDetailActivity.class, "11"));
		assertEquals("11", intent.getStringExtra("id"));
		ForumDetailAddActivity a = Robolectric.buildActivity(ForumDetailAddActivity.class, intent).setup().get();
		a.findViewById(R.id.btnReplySend).performClick();
		assertEquals("回复内容不能为空哦...", ShadowToast.getTextOfLatestToast());
		// 14 is the seeded reply count, unchanged, so the empty reply was not sent.
		assertEquals(14, stored("replies"));
		((EditText) a.findViewById(R.id.etReplyContent)).setText("同意，多种树");
		Object replies;
		synchronized (StubServer.data()) {
			// Removing "replies" makes the next send fail; the value is kept to restore it.
			replies = StubServer.data().remove("replies");
		}
		a.findViewById(R.id.btnReplySend).performClick();
		waitUntil(() -> "回复失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		// After a failure the screen stays open with the typed text, so the same click can resend
		// it.
		assertFalse(a.isFinishing());
		synchronized (StubServer.data()) {
			StubServer.data().put("replies", replies);
		}
		// No text is re-entered: the reply typed before the failure is sent again.
		a.findViewById(R.id.btnReplySend).performClick();
		waitUntil(a::isFinishing);
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		ForumDetailActivity detail = start(ForumDetailActivity.class, "11");
		// Four rows are expected with the new reply; it must be the last one, and only its start
		// is compared because the date is the time of sending.
		waitUntil(() -> detail.listView.getCount() == 4);
		assertTrue(entry(detail, 3).startsWith("张三|同意，多种树|"));
	}
}
