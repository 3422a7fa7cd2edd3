package com.nl.localservice.activity.init;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.nl.localservice.AppTestBase;
import com.nl.localservice.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTabHost;

public class MainTabsActivityTest extends AppTestBase {

	@Test
	public void launchesToFiveTabs() {
		MainTabsActivity activity = Robolectric.buildActivity(MainTabsActivity.class).setup().get();
		ShadowTabHost tabs = shadowOf(activity.tabHost);
		for (String title : new String[] { "生活", "论坛", "服务", "百科", "更多" }) {
			TextView label = (TextView) shadowOf(tabs.getSpecByTag(title)).getIndicatorAsView().findViewById(R.id.textview);
			assertEquals(title, label.getText());
		}
		assertEquals("生活", activity.tabHost.getCurrentTabTag());
	}
}
