/*
 * Process-wide registry of live activities: the base activities add themselves in onCreate and
 * remove themselves in onDestroy, and closeAllRunningTask finishes every activity still listed.
 */
package com.nl.base.app;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录运行中的Activity，用于一次性全部关闭
 */
public class RunningActivityTask {

	/**
	 * Created lazily under the class lock in getInstance.
	 */
	private static RunningActivityTask instance;

	private List<Activity> activities = new LinkedList<Activity>();

	public static synchronized RunningActivityTask getInstance() {
		if (instance == null) {
			instance = new RunningActivityTask();
		}
		return instance;
	}

	public void addRunningTask(Activity activity) {
		activities.add(activity);
	}

	public void removeRunningTask(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 关闭所有运行中的Activity
	 */
	public void closeAllRunningTask() {
		for (Activity activity : activities) {
			activity.finish();
		}
		// The list is cleared at once, so the removals that each onDestroy makes later find
		// nothing to remove.
		activities.clear();
	}
}
