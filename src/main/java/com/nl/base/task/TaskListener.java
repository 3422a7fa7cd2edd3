/*
 * Callbacks that GenericTask invokes at each stage; each one receives the task, so one listener
 * can serve several tasks.
 */
package com.nl.base.task;

/**
 * 任务监听器，GenericTask 在主线程中回调
 */
public interface TaskListener {
	String getName();

	void onPreExecute(GenericTask task);

	void onPostExecute(GenericTask task, TaskResult result);

	void onProgressUpdate(GenericTask task, Object param);

	void onCancelled(GenericTask task);
}
