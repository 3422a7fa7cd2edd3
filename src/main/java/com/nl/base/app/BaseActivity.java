/*
 * Base activity that keeps itself registered with RunningActivityTask from onCreate to onDestroy.
 * It also gives subclasses a short toast and a single progress dialog, which they show before
 * background work and dismiss when that work ends.
 */
package com.nl.base.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Activity基类：提示、进度框，并登记到RunningActivityTask
 */
public class BaseActivity extends Activity {

	private ProgressDialog progressDialog;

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

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showProgressDialog(String msg) {
		// The dialog is created on first use and reused afterwards, so later calls only change its
		// message.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
