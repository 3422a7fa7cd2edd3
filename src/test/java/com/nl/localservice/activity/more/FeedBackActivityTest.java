/*
 * Sends feedback through the More tab. MoreFragmentTest.tap starts row 1 of the settings list, and
 * MainTabsActivityTest.open builds the started FeedBackActivity. An empty send must toast at once
 * and leave waitView null. A filled send must finish the activity, toast success and store the
 * content, with Build.MODEL as the device, in StubServer's feedback list.
 */
package com.nl.localservice.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Build;

import com.nl.localservice.AppTestBase;
import com.nl.localservice.R;
import com.nl.localservice.activity.init.MainTabsActivityTest;
import com.nl.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class FeedBackActivityTest extends AppTestBase {

	@Test
	@SuppressWarnings("unchecked")
	public void feedbackReachesTheServer() {
		FeedBackActivity feedback = MainTabsActivityTest.open(FeedBackActivity.class, new MoreFragmentTest().tap(R.id.setting_list, 1));
		feedback.findViewById(R.id.btnSendFeedBack).performClick();
		assertEquals("反馈内容不能为空哦...", ShadowToast.getTextOfLatestToast());
		assertNull(feedback.waitView); // nothing sent
		feedback.contentEdit.setText("路灯坏了");
		feedback.findViewById(R.id.btnSendFeedBack).performClick();
		waitUntil(feedback::isFinishing);
		assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast());
		// get(0) assumes this post is the first entry in the list.
		Map<String, Object> stored = ((List<Map<String, Object>>) StubServer.data().get("feedback")).get(0);
		assertEquals("路灯坏了", stored.get("content"));
		assertEquals(Build.MODEL, stored.get("device"));
	}
}
