/*
 * Recolors the labels in MainTabsActivity's tab bar on every tab change, finding each label by the
 * id textview inside its tab view.
 */
package com.nl.localservice.activity.init;

import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.nl.localservice.R;

/**
 * 切换tab时，当前tab的文字变为橙色，其余为深色
 */
class TabChangeListener implements TabHost.OnTabChangeListener {

    final MainTabsActivity activity;

    TabChangeListener(MainTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        TabWidget tabWidget = activity.tabHost.getTabWidget();
        // Every tab is visited on each change, so the previously selected tab is reset without any
        // need to remember which one it was.
        for (int i = 0; i < tabWidget.getTabCount(); i++) {
            TextView textView = (TextView) tabWidget.getChildTabViewAt(i).findViewById(R.id.textview);
            textView.setTextColor(activity.getResources().getColor(
                    i == activity.tabHost.getCurrentTab() ? R.color.orange : R.color.dark));
        }
    }
}
