package com.nl.localservice.activity.forum;

import static com.nl.localservice.activity.forum.ForumListActivityTest.*;
import static org.junit.Assert.*;

import com.nl.localservice.AppTestBase;
import com.nl.localservice.R;

import org.junit.Test;

public class ForumDetailActivityTest extends AppTestBase {

	static String entry(ForumDetailActivity a, int i) {
		return row(a.listView, i, R.id.name_item, R.id.content_item, R.id.date_item);
	}

	@Test
	public void showsTopicPostThenRepliesPageByPage() {
		ForumDetailActivity a = start(ForumDetailActivity.class, "12");
		waitUntil(() -> a.listView.getCount() == 12);
		assertEquals("褚四|社区端午节组织包粽子，欢迎邻居们带孩子来参加。|2015-05-12 19:00", entry(a, 0));
		assertEquals("张三|好活动，一定参加！|2015-05-12 19:05", entry(a, 1));
		assertEquals("吴十|报名在哪里？|2015-05-12 19:50", entry(a, 10));
		scrollToEnd(a.listView);
		waitUntil(() -> a.listView.getCount() == 13);
		assertEquals("郑一|支持社区多办这样的活动。|2015-05-12 20:00", entry(a, 12));
	}
}
