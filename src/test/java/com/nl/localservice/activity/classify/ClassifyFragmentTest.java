/*
 * Opens the main tabs screen and switches to tab 2, back to tab 0 and to tab 2 again. It then
 * reads the classify page's three category grids. Returning to the tab checks that the grids still
 * hold their items afterwards. The test also expects exactly two toasts across the three switches,
 * the last being the "coming soon" text.
 */
package com.nl.localservice.activity.classify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.nl.localservice.AppTestBase;
import com.nl.localservice.R;
import com.nl.localservice.activity.init.MainTabsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ClassifyFragmentTest extends AppTestBase {

	@Test
	public void gridsShowTheirTitlesAndKeepThemWhenTheTabReturns() {
		MainTabsActivity a = Robolectric.buildActivity(MainTabsActivity.class).setup().get();
		TabHost tabs = a.findViewById(android.R.id.tabhost);
		for (int tab : new int[] { 2, 0, 2 }) {
			tabs.setCurrentTab(tab);
			// Idling after each switch lets the fragment transaction and layout finish before the
			// next tab is chosen.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Exactly two toasts are expected across the three switches.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("稍后开放，敬请期待！", ShadowToast.getTextOfLatestToast());
		int[][] grids = { { R.id.gvClassifyOne, R.id.tvClassifyOne }, { R.id.gvClassifyTwo, R.id.tvClassifyTwo },
				{ R.id.gvClassifyThree, R.id.tvClassifyThree } };
		String shown = "";
		for (int[] g : grids) {
			GridView grid = a.findViewById(g[0]);
			// Each grid adds its child count, the title of its first item, the title of its last
			// item and a space; for the first grid that gives "6", then two titles, so one
			// assertion covers all three grids.
			shown += grid.getChildCount() + ((TextView) grid.getChildAt(0).findViewById(g[1])).getText().toString()
					+ ((TextView) grid.getChildAt(grid.getChildCount() - 1).findViewById(g[1])).getText() + " ";
		}
		assertEquals("6全职工作二手物品 8本地服务生活电话簿 16积分地铁图 ", shown);
	}
}
