/*
 * Starts the main tabs and checks the home fragment's banner pager, dot indicators, tiles and
 * latest-news list. It then relaunches with the server's news emptied, showing that the list is
 * served from cache. titles reads only the list's laid-out children, so it reflects what is on
 * screen. loaded tells a server image from the layout's default image by its bitmap width, and
 * other test classes use it to wait for asynchronous image loads.
 */
package com.nl.localservice.activity.life;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nl.localservice.AppTestBase;
import com.nl.localservice.R;
import com.nl.localservice.activity.init.MainTabsActivity;
import com.nl.localservice.bean.NewsBean;
import com.nl.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LifeFragmentTest extends AppTestBase {

	static String titles(ListView list) {
		StringBuilder s = new StringBuilder();
		// Uses getChildCount rather than the adapter count, so only rows actually laid out are
		// read.
		for (int i = 0; i < list.getChildCount(); i++) {
			s.append(((TextView) list.getChildAt(i).findViewById(R.id.news_title)).getText()).append(',');
		}
		return s.toString();
	}

	/** 显示的是服务器的图片（16像素的占位图），不是布局里的 pic_loading */
	static boolean loaded(View image) {
		Drawable d = ((ImageView) image).getDrawable();
		// A non-bitmap drawable or a null drawable fails the instanceof check and returns false;
		// only a bitmap exactly 16 wide counts as loaded.
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 16;
	}

	@Test
	public void homeShowsBannersAndNewsAndOpensScreens() {
		MainTabsActivity main = Robolectric.buildActivity(MainTabsActivity.class).setup().get();
		LifeFragment home = (LifeFragment) main.getSupportFragmentManager().findFragmentByTag("生活");
		ViewPager pager = main.findViewById(R.id.vpNews);
		ListView news = main.findViewById(R.id.main_list);
		String newest = "便民服务热线升级,防汛应急演练举行,暑期托管班报名,夜市美食节开幕,";
		// One wait covers every asynchronous part together: the adapter, the four newest titles in
		// order, and both banner images.
		waitUntil(() -> pager.getAdapter() != null && titles(news).equals(newest)
				&& loaded(home.bannerViews.get(0).findViewById(R.id.imgViewPagerList))
				&& loaded(home.bannerViews.get(1).findViewById(R.id.imgViewPagerList)));
		assertEquals(2, pager.getAdapter().getCount());
		// One indicator dot per banner.
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.lyNewsBottom)).getChildCount());

		ViewGroup tiles = main.findViewById(R.id.gridview);
		tiles.getChildAt(0).findViewById(R.id.pl_list_tyle).performClick();
		assertEquals(AttractionsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tiles.getChildAt(2).findViewById(R.id.pl_list_tyle).performClick();
		// The third tile answers with a toast and opens no screen of its own here.
		assertEquals("即将盛大公开！", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.news_ll_more).performClick();
		assertEquals(NewsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Position 1 opens the second title, so this list has no header offset.
		news.performItemClick(news.getChildAt(1), 1, 1);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDatilsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("防汛应急演练举行", ((NewsBean) detail.getSerializableExtra("News")).getText());

		// 再次启动：服务器已无新闻，列表仍显示缓存的4条
		synchronized (StubServer.data()) {
			((List<?>) StubServer.data().get("news")).clear();
		}
		MainTabsActivity again = Robolectric.buildActivity(MainTabsActivity.class).setup().get();
		// The titles are read right after setup without any wait, so they must come from the cache
		// filled by the first launch.
		assertEquals(newest, titles(again.findViewById(R.id.main_list)));
	}
}
