/*
 * Opens an attraction's details from a hand-built bean. It checks the texts, star rating, picture
 * pager, gallery, pull-to-refresh, map and reviews link against the stub server. The screen
 * fetches its pictures itself, so each refresh is followed by idling the main looper and waiting
 * on the adapter count. The stub entry at index 7 is changed in place to alter what the next
 * refresh returns. Order matters: the pager must hold three loaded pages before paging, and the
 * refresh with a malformed pictures field comes last because it empties the pager.
 */
package com.nl.localservice.activity.life;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.nl.localservice.AppTestBase;
import com.nl.localservice.Apps;
import com.nl.localservice.R;
import com.nl.localservice.bean.ChildAttractionsBean;
import com.nl.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AttractionsDatilsTest extends AppTestBase {

	@SuppressWarnings("unchecked")
	@Test
	public void showsDetailsPicturesMapAndReviewsLink() {
		ChildAttractionsBean bean = new ChildAttractionsBean(); // 如 AttractionsTask 从列表答复读出的
		bean.setId(8);
		bean.setName("西溪湿地");
		bean.setDesc("城市湿地，水乡风情");
		// A level of 3.5 is drawn as three filled stars and two empty ones, so the half point does
		// not round up to a fourth star.
		bean.setLevel(3.5);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttractionsDatils.class);
		intent.putExtra("attractions", bean);
		AttractionsDatils a = Robolectric.buildActivity(AttractionsDatils.class, intent).setup().get();
		assertEquals("西溪湿地 城市湿地，水乡风情 0人评价", String.join(" ", ((TextView) a.findViewById(R.id.datails_tx_spmc)).getText(),
				((TextView) a.findViewById(R.id.datails_tx_spjs)).getText(), ((TextView) a.findViewById(R.id.datils_tx_pjgy)).getText()));
		ViewGroup stars = a.findViewById(R.id.datails_rating);
		for (int i = 0; i < 5; i++) {
			// getCreatedFromResId tells which drawable resource each star image was made from.
			int star = shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId();
			assertEquals(i < 3 ? R.drawable.star_fill : R.drawable.star_empty, star);
		}
		ViewPager pager = a.viewPager;
		waitUntil(() -> pager.getAdapter().getCount() == 3 && pager.getChildCount() > 0
				&& LifeFragmentTest.loaded(pager.getChildAt(0).findViewById(R.id.datils_iv_head)));
		// 前后翻页：移除的是被销毁的那一页，不留多余的页
		pager.setCurrentItem(2, false);
		pager.setCurrentItem(0, false);
		pager.setCurrentItem(2, false);
		// Two children after jumping from 0 back to 2 means the pages destroyed on the way were
		// removed, leaving page 2 and its neighbour.
		assertEquals(2, pager.getChildCount());

		pager.getChildAt(0).findViewById(R.id.datils_iv_head).performClick();
		Intent gallery = shadowOf(a).getNextStartedActivity();
		assertEquals(3, gallery.getStringArrayListExtra("picPath_List").size());
		// 真机上 Intent 会被序列化：图库拿到的是列表的副本，不是详情页的同一个列表
		gallery.putStringArrayListExtra("picPath_List", new ArrayList<>(gallery.getStringArrayListExtra("picPath_List")));
		AttractionsPicture p = Robolectric.buildActivity(AttractionsPicture.class, gallery).setup().get();
		// The gallery starts on the first picture, shown as position over total.
		assertEquals("1/3", p.titleReminder.getText());
		((ViewPager) p.findViewById(R.id.picture_Gallery)).setCurrentItem(2);
		// Idling delivers the page-change callback that updates the counter to the third picture.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3/3", p.titleReminder.getText());

		// 服务器多了一张图：下拉刷新后是4张，不是3+4张
		Map<String, Object> xixi = ((List<Map<String, Object>>) StubServer.data().get("attractions")).get(7);
		synchronized (StubServer.data()) {
			((List<Object>) xixi.get("pictures")).add("/attach/jd8_4.jpg");
		}
		a.onRefresh();
		// Advancing the looper by three seconds runs the refresh's posted work. The following wait
		// covers the reply from the stub server.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Four, not seven, shows that the refresh replaces the picture list instead of appending
		// to it.
		waitUntil(() -> pager.getAdapter().getCount() == 4);

		a.findViewById(R.id.datils_iv_dingwei).performClick();
		MapModelActivity map = Robolectric.buildActivity(MapModelActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// 地图只标出当前位置，用转换后的坐标
		assertEquals(1, ReflectionHelpers.<List<?>>getField(map, "markers").size());
		// The comparison allows 0.01 degrees, since the conversion need not return exactly the
		// stored location.
		LatLng centre = ReflectionHelpers.getField(map, "convertedLatLng");
		assertEquals(Apps.lastLocation.getLatitude(), centre.latitude, 0.01);
		assertEquals(Apps.lastLocation.getLongitude(), centre.longitude, 0.01);

		a.findViewById(R.id.datils_ll_plbj).performClick();
		Intent reviews = shadowOf(a).getNextStartedActivity();
		assertEquals(EvaluationActivity.class.getName(), reviews.getComponent().getClassName());
		// The reviews screen receives the bean's id of 8 unchanged.
		assertEquals(8, reviews.getIntExtra("attraction_ID", 0));

		// 刷新时答复不是详情（封面不是列表）：报失败，图片清空，翻页器照常布局
		synchronized (StubServer.data()) {
			xixi.put("pictures", "/attach/jd8.jpg");
		}
		a.onRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitUntil(() -> "获取失败，请重新获取！".equals(ShadowToast.getTextOfLatestToast()));
		pager.requestLayout();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After the failed refresh the adapter reports no pages at all.
		assertEquals(0, pager.getAdapter().getCount());
	}
}
