/*
 * AsyncTask template in which subclasses supply only _doInBackground, and each lifecycle callback
 * is forwarded on the main thread to an optional TaskListener. Set the listener before execute, or
 * onPreExecute will not reach it. As an Observer, the task cancels itself when it is notified with
 * TaskManager.CANCEL_ALL.
 */
package com.nl.base.task;

import android.os.AsyncTask;

import java.util.Observable;
import java.util.Observer;

/**
 * 异步任务基类：子类实现 _doInBackground，各阶段回调转给 TaskListener
 */
public abstract class GenericTask extends AsyncTask<TaskParams, Object, TaskResult> implements Observer {

	private TaskListener listener = null;

	protected abstract TaskResult _doInBackground(TaskParams... params);

	public void setListener(TaskListener taskListener) {
		listener = taskListener;
	}

	@Override
	protected TaskResult doInBackground(TaskParams... params) {
		return _doInBackground(params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (listener != null) {
			listener.onPreExecute(this);
		}
	}

	@Override
	protected void onPostExecute(TaskResult result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onPostExecute(this, result);
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		if (listener != null) {
			// Only the first published value is passed on, so publishProgress must supply at least
			// one value.
			listener.onProgressUpdate(this, values[0]);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (listener != null) {
			listener.onCancelled(this);
		}
	}

	/**
	 * TaskManager.cancelAll 发出 CANCEL_ALL 时取消本任务
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (TaskManager.CANCEL_ALL.equals(data)) {
			// Passing true lets the worker thread be interrupted, and onCancelled then runs
			// instead of onPostExecute.
			cancel(true);
		}
	}
}
