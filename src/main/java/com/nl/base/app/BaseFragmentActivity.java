/*
 * FragmentActivity base that stays in RunningActivityTask from creation to destruction, as
 * BaseActivity does, so closeAllRunningTask also finishes screens that host fragments.
 */
package com.nl.base.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * FragmentActivity基类，登记到RunningActivityTask
 */
public class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RunningActivityTask.getInstance().addRunningTask(this);
	}

	@Override
	protected void onDestroy() {
		RunningActivityTask.getInstance().removeRunningTask(this);
		super.onDestroy();
	}
}
