/*
 * Provides one process-wide fixed thread pool for background Runnables, created on the first
 * getInstance call.
 */
package com.nl.localservice.image;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务执行的包装类
 */
public class TaskExecutor {

	private static TaskExecutor instance;

	private ExecutorService executor;

	private TaskExecutor() {
		int cores = Runtime.getRuntime().availableProcessors();
		// Pool size is twice the core count, or 5 on a single-core device; for example, 4 cores
		// give 8 threads.
		if (cores < 2) {
			executor = Executors.newFixedThreadPool(5);
		} else {
			executor = Executors.newFixedThreadPool(cores * 2);
		}
	}

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	public void execute(Runnable task) {
		// Queues the task and returns at once; the returned Future is dropped, so exceptions
		// thrown by the task are not reported to the caller.
		executor.submit(task);
	}

}
