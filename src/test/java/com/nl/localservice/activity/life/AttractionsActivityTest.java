/*
 * Loads the attractions home screen against the stub server. It checks the grouped attraction
 * rows, the auto-advancing top carousel, the intents opened by clicks, row reuse by a smaller
 * group, and the toast shown for empty data. RealSleep replaces SystemClock.sleep so the carousel
 * thread really waits, which lets waitUntil see the page turn after five seconds. start builds a
 * fully set-up activity from an explicit intent. The controller is kept so the first activity can
 * be destroyed, ending its carousel thread before the second start.
 */
package com.nl.localservice.activity.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nl.localservice.AppTestBase;
import com.nl.localservice.R;
import com.nl.localservice.bean.ChildAttractionsBean;
import com.nl.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@Config(shadows = AttractionsActivityTest.RealSleep.class)
public class AttractionsActivityTest extends AppTestBase {

	/** 轮播线程的 SystemClock.sleep 在 Robolectric 里不等待而空转：这里让它真的睡 */
	@Implements(SystemClock.class)
	public static class RealSleep extends ShadowPausedSystemClock {
		@Implementation
		protected static void sleep(long ms) {
			try {
				Thread.sleep(ms);
			} catch (InterruptedException e) {
				// Restores the interrupt flag that catching the exception cleared, so code above
				// the sleep can still notice the interruption.
				Thread.currentThread().interrupt();
			}
		}
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static ActivityController<AttractionsActivity> start() {
		return Robolectric.buildActivity(AttractionsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AttractionsActivity.class)).setup();
	}

	@Test
	public void showsGroupsAndTopPicksAndOpensThem() {
		ActivityController<AttractionsActivity> c = start();
		AttractionsActivity a = c.get();
		ListView list = a.findViewById(R.id.lvAttractions);
		waitUntil(() -> list.getCount() == 4); // Top轮播头 + 2组 + 脚
		assertEquals(3, a.topPager.getAdapter().getCount()); // 西湖、西溪湿地、灵隐寺
		ViewGroup dots = a.findViewById(R.id.lyAttractionsTopBottom);
		assertEquals(3, dots.getChildCount());
		waitUntil(() -> a.topPager.getCurrentItem() == 1); // 5秒后翻到下一张
		// A null convertView inflates a fresh row for each position, so each group's binding is
		// checked on its own rather than through whatever the list has laid out.
		View nature = list.getAdapter().getView(1, null, list);
		View culture = list.getAdapter().getView(2, null, list);
		assertEquals("自然风光 西湖 九溪烟树 云栖竹径 虎跑梦泉 湖光山色，四季皆宜", String.join(" ", text(nature, R.id.tvItemHeader),
				text(nature, R.id.tvAttractionsName1), text(nature, R.id.tvAttractionsName2), text(nature, R.id.tvAttractionsName3),
				text(nature, R.id.tvAttractionsName4), text(nature, R.id.tvAttractionsDesc1)));
		assertEquals("人文古迹 灵隐寺 六和塔", String.join(" ", text(culture, R.id.tvItemHeader),
				text(culture, R.id.tvAttractionsName1), text(culture, R.id.tvAttractionsName2)));
		assertEquals(View.GONE, culture.findViewById(R.id.lyItemAttractions2).getVisibility());
		// Images load asynchronously. The second and fourth slots must hold the server bitmap
		// before this row is reused below; otherwise the later not-loaded check would pass
		// trivially.
		waitUntil(() -> LifeFragmentTest.loaded(nature.findViewById(R.id.imgItem2)) && LifeFragmentTest.loaded(nature.findViewById(R.id.imgItem4)));

		culture.findViewById(R.id.rlAttractionsItemHeader).performClick();
		Intent group = shadowOf(a).getNextStartedActivity();
		assertEquals(AttractionsChildActivity.class.getName(), group.getComponent().getClassName());
		assertEquals("人文古迹", group.getStringExtra("childName"));
		assertEquals(2, group.getIntExtra("cid", 0));
		nature.findViewById(R.id.rlItemAttractions2).performClick();
		Intent child = shadowOf(a).getNextStartedActivity();
		assertEquals(AttractionsDatils.class.getName(), child.getComponent().getClassName());
		assertEquals("九溪烟树", ((ChildAttractionsBean) child.getSerializableExtra("attractions")).getName());

		// 一个景点的组画进四个景点的组用过的行：只显示它自己的一个
		a.attractions.get(1).setAttractions(a.attractions.get(1).getAttractions().subList(0, 1));
		// Passing the four-attraction row as convertView forces reuse. The second name and
		// description come back empty (hence the trailing spaces in the expected string), and the
		// second image no longer shows the loaded bitmap.
		View one = list.getAdapter().getView(2, nature, list);
		assertEquals("人文古迹 灵隐寺  ", String.join(" ", text(one, R.id.tvItemHeader),
				text(one, R.id.tvAttractionsName1), text(one, R.id.tvAttractionsName2), text(one, R.id.tvAttractionsDesc2)));
		assertFalse(LifeFragmentTest.loaded(one.findViewById(R.id.imgItem2)));
		assertEquals(View.GONE, one.findViewById(R.id.lyItemAttractions2).getVisibility());
		c.pause().stop().destroy(); // 结束轮播线程

		// Mutations hold the data map's lock so they do not interleave with requests the stub
		// server is handling.
		synchronized (StubServer.data()) {
			((List<?>) StubServer.data().get("attractions")).clear();
			((List<?>) StubServer.data().get("jingdianTypes")).clear();
		}
		// A new activity started against emptied attractions and type lists answers with the
		// no-information toast instead of showing groups.
		start();
		waitUntil(() -> "暂无相关信息".equals(ShadowToast.getTextOfLatestToast()));
	}
}
