/*
 * Exercises the full news list: the first page, row reuse for an item without a cover, paging
 * until the server runs out, opening an article, and offline behaviour with the cached first page.
 * row binds a fresh view for a position. loadMore clicks the last position, which is the load-more
 * footer. The offline test depends on three things: the first setup caching page one, a failed
 * load-more keeping the page counter, and cached rows still opening their own item after the
 * server list is cleared.
 */
package com.nl.localservice.activity.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nl.localservice.AppTestBase;
import com.nl.localservice.R;
import com.nl.localservice.bean.NewsBean;
import com.nl.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class NewsActivityTest extends AppTestBase {

	static String row(ListView list, int position) {
		// A null convertView means the text comes from the adapter's data for that position, not
		// from a laid-out row.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.news_title)).getText().toString();
	}

	static void loadMore(ListView list) {
		// The footer always sits at getCount() - 1, so this targets it whatever number of pages
		// has loaded.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
	}

	@Test
	public void pagesThroughNewsAndOpensTheTappedArticle() {
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)).setup().get();
		ListView list = news.findViewById(R.id.new_list);
		waitUntil(() -> list.getCount() == 12); // 头部 + 10条 + 加载更多
		assertEquals("便民服务热线升级", row(list, 1));
		assertEquals("新建社区图书室开放", row(list, 10));
		// 显示过封面的行复用给没有封面图的第8条（老旧小区改造启动）：不再显示上一条的封面
		View shown = list.getChildAt(1);
		waitUntil(() -> LifeFragmentTest.loaded(shown.findViewById(R.id.news_image)));
		// Passing the row that showed a cover as convertView makes the adapter rebind that same
		// view to position 8.
		list.getAdapter().getView(8, shown, list);
		assertFalse(LifeFragmentTest.loaded(shown.findViewById(R.id.news_image)));
		loadMore(list);
		waitUntil(() -> list.getCount() == 14);
		assertEquals("夏季用电高峰提醒", row(list, 11));
		assertEquals("市民卡新增乘车功能", row(list, 12));
		loadMore(list);
		waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		// The count falls by one, from 14 to 13, once the server reports there is no more data.
		assertEquals(13, list.getCount());

		// Position 11 is the first page-two article, since position 0 is the header.
		list.performItemClick(null, 11, 11);
		Intent tapped = shadowOf(news).getNextStartedActivity();
		NewsDatilsActivity detail = Robolectric.buildActivity(NewsDatilsActivity.class, tapped).setup().get();
		ImageView cover = detail.findViewById(R.id.news_image);
		waitUntil(() -> cover.getDrawable() != null);
		assertEquals("夏季用电高峰提醒", ((TextView) detail.findViewById(R.id.news_head)).getText());
		assertEquals("2015-06-02", ((TextView) detail.findViewById(R.id.news_time)).getText());
		assertEquals("南京生活", ((TextView) detail.findViewById(R.id.news_source)).getText());
		String url = shadowOf((WebView) detail.findViewById(R.id.wvContent)).getLastLoadedUrl();
		// The web view loads the article page by the article's id in the query, rather than
		// showing text taken from the list.
		assertEquals("http://api.service.example/portal/inter/inter_news_desc.php?aid=2", url);
	}

	@Test
	public void offlineLoadsKeepTheCachedListAndThePage() {
		// This first activity only fills the cache with page one and is not used afterwards.
		Robolectric.buildActivity(NewsActivity.class).setup(); // 第一页存进缓存
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		ShadowConnectivityManager net = shadowOf(cm);
		net.setActiveNetworkInfo(null);
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		ListView list = news.findViewById(R.id.new_list);
		// Waiting on the toast count ensures the offline attempt has finished before the list is
		// checked.
		waitUntil(() -> ShadowToast.shownToastCount() == 1);
		assertEquals(12, list.getCount()); // 断网：显示缓存的第一页
		loadMore(list);
		// A second toast marks the failed load-more.
		waitUntil(() -> ShadowToast.shownToastCount() == 2);
		net.setActiveNetworkInfo(online);
		loadMore(list); // 再取的仍是第2页
		waitUntil(() -> list.getCount() == 14);
		// Position 11 holds the first page-two title, proving the failed attempt did not skip a
		// page.
		assertEquals("夏季用电高峰提醒", row(list, 11));

		synchronized (StubServer.data()) { // 服务器已无新闻：点显示着的缓存行，打开的是这一条
			((List<?>) StubServer.data().get("news")).clear();
		}
		NewsActivity again = Robolectric.buildActivity(NewsActivity.class).setup().get();
		// Idling the main looper lets the posted startup work run before the tap.
		shadowOf(Looper.getMainLooper()).idle();
		ListView cached = again.findViewById(R.id.new_list);
		cached.performItemClick(null, 1, 1);
		// The opened article must match the row shown at position 1, so the displayed rows and the
		// data behind clicks stay in step.
		assertEquals(row(cached, 1), ((NewsBean) shadowOf(again).getNextStartedActivity().getSerializableExtra("News")).getText());
	}
}
