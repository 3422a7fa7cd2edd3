/*
 * Drives the 百科 tab. It covers a paged entry list loaded from StubServer's "baike" data and a
 * drawer with two lists: the left picks a category and the right one of its children, which
 * filters the entry list. frames advances the looper clock and draws the window so the drawer can
 * slide. row reports a drawer row's text with * when its background is the marked grey, and entry
 * renders an entry row through the adapter. loadMore does for the fragment's list what scrollToEnd
 * does in the forum tests. The second test empties the first category before start.
 */
package com.nl.localservice.activity.government;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.nl.localservice.AppTestBase;
import com.nl.localservice.R;
import com.nl.localservice.activity.init.MainTabsActivity;
import com.nl.stubserver.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GovFragmentTest extends AppTestBase {

	/** Lets the drawer's slide run: idles and draws the window for 600 ms. */
	static void frames(View v) {
		// Drawing calls computeScroll, which DrawerLayout uses to move its drawer, so a 1×1 target
		// is enough.
		Canvas c = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			v.getRootView().draw(c);
		}
	}

	/** Row i of a drawer list (0 is its header): text, and * when marked. */
	static String row(ListView l, int i) {
		View v = l.getChildAt(i);
		// A row counts as marked only if its background is a ColorDrawable in grey_lighter; any
		// other background, or none, counts as unmarked.
		boolean marked = v.getBackground() instanceof ColorDrawable
				&& ((ColorDrawable) v.getBackground()).getColor() == v.getResources().getColor(R.color.grey_lighter);
		return ((TextView) v.findViewById(R.id.tvServiceInfo)).getText() + (marked ? "*" : "");
	}

	static String entry(GovFragment g, int i) {
		return ((TextView) g.listView.getAdapter().getView(i, null, g.listView).findViewById(R.id.tvServiceInfo2)).getText().toString();
	}

	static void loadMore(GovFragment g) {
		for (int i = 0; i < 3; i++) {
			g.listView.scrollListBy(9999);
		}
		shadowOf(Looper.getMainLooper()).idle();
		// The list itself is its scroll listener; telling it that scrolling stopped at the end is
		// what asks for the next page.
		g.listView.onScrollStateChanged(g.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void listsEntriesFiltersThemByDrawerCategoryAndOpensTheirPage() {
		MainTabsActivity a = Robolectric.buildActivity(MainTabsActivity.class).setup().get();
		((TabHost) a.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		shadowOf(Looper.getMainLooper()).idle();
		// The tab's fragment is found by its tag, "百科".
		GovFragment g = (GovFragment) a.getSupportFragmentManager().findFragmentByTag("百科");
		assertEquals("城市百科", ((TextView) g.findViewById(R.id.tvTitle)).getText());
		ListView left = (ListView) g.findViewById(R.id.lvGovmentServiceInfoLeft);
		ListView right = (ListView) g.findViewById(R.id.lvGovmentServiceInfoRight);
		// Startup must fill twelve entry rows and three children in each drawer list; index 0 of
		// each drawer list is its header.
		waitUntil(() -> g.listView.getCount() == 12 && left.getChildCount() == 3 && right.getChildCount() == 3);
		assertEquals("新生儿落户 姓名变更", entry(g, 1) + " " + entry(g, 10));
		Object baike;
		synchronized (StubServer.data()) {
			// Removing "baike" makes the next page fail with a toast; the value is restored before
			// the retry.
			baike = StubServer.data().remove("baike");
		}
		loadMore(g);
		waitUntil(() -> "获取网络数据异常".equals(ShadowToast.getTextOfLatestToast()));
		synchronized (StubServer.data()) {
			StubServer.data().put("baike", baike);
		}
		loadMore(g);
		// The retried page adds five rows, 12 to 17, and the third request only toasts that there
		// is no more data.
		waitUntil(() -> g.listView.getCount() == 17);
		assertEquals("分户办理 公交卡办理", entry(g, 12) + " " + entry(g, 15));
		loadMore(g);
		waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

		g.findViewById(R.id.imgUser).performClick();
		frames(g.mView);
		// Drawer gravity 3 is Gravity.LEFT; each tap on imgUser toggles the drawer, open and then
		// closed.
		assertTrue(g.dlGovment.isDrawerOpen(3));
		g.findViewById(R.id.imgUser).performClick();
		frames(g.mView);
		assertFalse(g.dlGovment.isDrawerVisible(3));
		g.findViewById(R.id.imgUser).performClick();
		frames(g.mView);
		// Clicks on the header rows, position 0, must change nothing and leave the drawer open.
		left.performItemClick(left.getChildAt(0), 0, 0);
		right.performItemClick(right.getChildAt(0), 0, 0);
		assertTrue(g.dlGovment.isDrawerOpen(3));
		// By default the first category is marked and its two children fill the right list.
		assertEquals("办事指南* 生活百科 户籍办理 社保医保", row(left, 1) + " " + row(left, 2) + " " + row(right, 1) + " " + row(right, 2));
		// Choosing the second category moves the mark and replaces the right list's children.
		left.performItemClick(left.getChildAt(2), 2, 2);
		frames(g.mView);
		assertEquals("办事指南 生活百科* 交通出行 水电燃气", row(left, 1) + " " + row(left, 2) + " " + row(right, 1) + " " + row(right, 2));
		right.performItemClick(right.getChildAt(2), 2, 2);
		// This child has no entries, so the test expects a toast and leaves the list as it was.
		waitUntil(() -> "暂无相关信息".equals(ShadowToast.getTextOfLatestToast()));
		right.performItemClick(right.getChildAt(1), 1, 1);
		// A child with one entry leaves two rows, the entry at index 1, and the drawer closes.
		waitUntil(() -> g.listView.getCount() == 2);
		frames(g.mView);
		assertFalse(g.dlGovment.isDrawerVisible(3));
		assertEquals("公交卡办理", entry(g, 1));

		g.listView.performItemClick(null, 1, 1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		// The detail intent is opened as ServiceDetailActivity, whose WebView must load the page
		// for entry id 15.
		ServiceDetailActivity d = Robolectric.buildActivity(ServiceDetailActivity.class, detail).setup().get();
		String url = shadowOf((WebView) d.findViewById(R.id.webviewService)).getLastLoadedUrl();
		assertEquals("http://portal.example/site/inter/baike/baike_view.php?id=15", url);

		// 短的子类之后，12条的子类仍能加载第2页
		g.findViewById(R.id.imgUser).performClick();
		frames(g.mView);
		left.performItemClick(left.getChildAt(1), 1, 1);
		frames(g.mView);
		right.performItemClick(right.getChildAt(1), 1, 1);
		waitUntil(() -> g.listView.getCount() == 12);
		loadMore(g);
		// Waiting on the adapter's own count rather than the list's checks that the second page
		// reached the adapter after the shorter child was shown.
		waitUntil(() -> g.serviceAdapter.getCount() == 12);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void firstCategoryWithoutChildrenStillLetsAnotherShowAndLoadItsChildren() {
		synchronized (StubServer.data()) {
			((Map<String, Object>) ((List<?>) StubServer.data().get("baikeTypes")).get(0)).put("children", new ArrayList<>());
		}
		MainTabsActivity a = Robolectric.buildActivity(MainTabsActivity.class).setup().get();
		((TabHost) a.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		shadowOf(Looper.getMainLooper()).idle();
		GovFragment g = (GovFragment) a.getSupportFragmentManager().findFragmentByTag("百科");
		ListView left = (ListView) g.findViewById(R.id.lvGovmentServiceInfoLeft);
		ListView right = (ListView) g.findViewById(R.id.lvGovmentServiceInfoRight);
		waitUntil(() -> left.getChildCount() == 3);
		g.findViewById(R.id.imgUser).performClick();
		frames(g.mView);
		// The first category is still marked even though it has no children.
		assertEquals("办事指南* 生活百科", row(left, 1) + " " + row(left, 2));
		left.performItemClick(left.getChildAt(2), 2, 2);
		frames(g.mView);
		// Choosing the second category must still mark it and fill the right list with its
		// children.
		assertEquals("办事指南 生活百科* 交通出行 水电燃气", row(left, 1) + " " + row(left, 2) + " " + row(right, 1) + " " + row(right, 2));
		right.performItemClick(right.getChildAt(1), 1, 1);
		waitUntil(() -> g.listView.getCount() == 2);
		assertEquals("公交卡办理", entry(g, 1));
	}
}
