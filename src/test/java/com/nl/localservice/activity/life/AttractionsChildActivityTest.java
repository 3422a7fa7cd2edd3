/*
 * Follows the app's own path from the main tabs to one attraction group's child list. It then
 * checks paging, a load-more that fails while offline, opening a detail, and the three filter
 * popups. rows collects one text view's content across all adapter positions, skipping rows that
 * lack that id. pick opens a popup through its tab, reads the names in its grid and selects one
 * item. Apps.provinces and Apps.districts are cleared and then refilled by launching the main
 * tabs; their names later appear in the area and type popups.
 */
package com.nl.localservice.activity.life;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nl.localservice.AppTestBase;
import com.nl.localservice.Apps;
import com.nl.localservice.R;
import com.nl.localservice.activity.init.MainTabsActivity;
import com.nl.localservice.bean.ChildAttractionsBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.Supplier;

@Config(shadows = AttractionsActivityTest.RealSleep.class)
public class AttractionsChildActivityTest extends AppTestBase {

	/** 各行（跳过头和脚）里 id 控件的文字 */
	static String rows(AdapterView<?> list, int id) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// A null convertView means each position is inflated and bound fresh, so the text
			// reflects the adapter's data.
			TextView t = list.getAdapter().getView(i, null, list).findViewById(id);
			if (t != null) {
				s.append(t.getText()).append(' ');
			}
		}
		// trim drops the space after the last name; a list with no matching rows yields an empty
		// string.
		return s.toString().trim();
	}

	/** 点开下拉框，选第 n 项；返回框里列出的名字 */
	static String pick(AttractionsChildActivity a, int tab, Supplier<PopupWindow> popup, int n) {
		a.findViewById(tab).performClick();
		// The supplier defers reading the popup field until after the tab click, so it sees the
		// window that click opened.
		GridView grid = popup.get().getContentView().findViewById(R.id.gvSelect);
		String names = rows(grid, R.id.tvConditionSelect);
		// Position and id are both n; no item view is needed to select the entry.
		grid.performItemClick(null, n, n);
		return names;
	}

	@Test
	public void listsPagesFiltersAndOpensDetails() {
		Apps.provinces.clear();
		Apps.districts.clear();
		MainTabsActivity main = Robolectric.buildActivity(MainTabsActivity.class).setup().get();
		waitUntil(() -> Apps.districts.size() == 2); // WelcomeTask 取回地区
		((ViewGroup) main.findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.pl_list_tyle).performClick();
		ActivityController<AttractionsActivity> c = Robolectric.buildActivity(AttractionsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		ListView groups = c.get().findViewById(R.id.lvAttractions);
		waitUntil(() -> groups.getCount() == 4);
		groups.getAdapter().getView(1, null, groups).findViewById(R.id.rlAttractionsItemHeader).performClick();
		Intent open = shadowOf(c.get()).getNextStartedActivity();
		// Destroying the home screen ends its carousel thread before the child list is exercised.
		c.pause().stop().destroy();

		AttractionsChildActivity a = Robolectric.buildActivity(AttractionsChildActivity.class, open).setup().get();
		ListView list = a.listView;
		// Twelve rows means ten first-page names plus two rows without a name view. The last of
		// these, at position 11, is the load-more footer clicked below.
		waitUntil(() -> list.getCount() == 12);
		String page1 = "西湖 九溪烟树 云栖竹径 虎跑梦泉 满陇桂雨 龙井问茶 黄龙吐翠 西溪湿地 玉皇飞云 宝石流霞";
		assertEquals(page1, rows(list, R.id.tvAttractionsChildName));
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network the next load-more fails. Idling the main looper delivers that
		// failure before the network is restored.
		shadowOf(cm).setActiveNetworkInfo(null);
		list.getAdapter().getView(11, null, list).performClick(); // 断网：加载更多失败
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(cm).setActiveNetworkInfo(online);
		list.getAdapter().getView(11, null, list).performClick(); // 再加载更多：仍是第2页
		// Fourteen rows means exactly two more names arrived. The failed attempt did not advance
		// the page counter, so these are page two.
		waitUntil(() -> list.getCount() == 14);
		assertEquals(page1 + " 北高峰 钱江观潮", rows(list, R.id.tvAttractionsChildName));
		// Position 11 now holds the first page-two attraction, because position 0 is not an
		// attraction row.
		list.performItemClick(null, 11, 11);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals("北高峰", ((ChildAttractionsBean) detail.getSerializableExtra("attractions")).getName());

		assertEquals("自然风光 人文古迹", pick(a, R.id.rlClassification, () -> a.classificationPopup, 1));
		// Picking the second classification reloads the list with that group's two attractions
		// plus the two non-attraction rows.
		waitUntil(() -> list.getCount() == 4);
		assertEquals("灵隐寺 六和塔", rows(list, R.id.tvAttractionsChildName));
		assertEquals("人文古迹", a.classificationTab.getText());
		assertEquals("浙江省 江苏省", pick(a, R.id.rlArea, () -> a.areaPopup, 1));
		assertEquals("江苏省", a.areaTab.getText());
		assertEquals("西湖区 上城区", pick(a, R.id.rlType, () -> a.typePopup, 1));
		assertEquals("上城区", a.typeTab.getText());
	}
}
