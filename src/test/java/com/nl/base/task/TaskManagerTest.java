/*
 * Checks that TaskManager.cancelAll cancels every task added to it while those tasks are still
 * running. Two GenericTasks block in the background for up to ten seconds. The shared listener
 * fails the test if either task finishes normally and records each onCancelled call, and the test
 * waits until both are recorded.
 */
package com.nl.base.task;

import static org.junit.Assert.*;

import com.nl.localservice.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TaskManagerTest extends AppTestBase {

	@Test
	public void cancelAllCancelsEveryAddedTask() {
		// Each task waits on its own thread, so cancelAll reaches it while it runs.
		ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
		TaskManager manager = new TaskManager();
		List<GenericTask> cancelled = new ArrayList<>();
		TaskAdapter listener = new TaskAdapter() {
			public String getName() {
				return "wait";
			}

			public void onCancelled(GenericTask task) {
				cancelled.add(task);
			}

			public void onPostExecute(GenericTask task, TaskResult result) {
				fail("not cancelled");
			}

			public void onPreExecute(GenericTask task) {
			}
		};
		for (int i = 0; i < 2; i++) {
			GenericTask task = new GenericTask() {
				protected TaskResult _doInBackground(TaskParams... params) {
					try {
						// No one counts this latch down, so it is a timed wait of up to 10
						// seconds. An interrupt ends it early and is swallowed.
						new CountDownLatch(1).await(10, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
					}
					return TaskResult.OK;
				}
			};
			task.setListener(listener);
			manager.addTask(task);
			task.execute(new TaskParams());
		}
		manager.cancelAll();
		waitUntil(() -> cancelled.size() == 2);
	}
}
