/*
 * Base class that every test here extends. It runs tests under Robolectric, starts StubServer once
 * and resets its data before each test, and makes paused AsyncTasks run on the thread that starts
 * them. waitUntil polls a condition while draining the main looper. data returns one seeded record
 * as a map.
 */
package com.nl.localservice;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nl.stubserver.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** Runs each test against the stand-in server with its seed data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void startServer() {
		StubServer.ensureStarted();
		// The reset undoes the removals and puts that tests make on StubServer.data(), so one
		// test's changes never reach the next.
		StubServer.reset();
		// Tasks fill the lists that their screens show from doInBackground; run there on its own
		// thread, that could land between a layout the test asked for and the task's result.
		// Running each task where it is started keeps list and adapter in step on every machine.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Idles the main looper until the background work has shown its result (10 s at most). */
	public static void waitUntil(BooleanSupplier shown) {
		// A wall-clock deadline is used because requests to StubServer run on real threads, and
		// idling the looper alone does not wait for them.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Idling before each check delivers results that background threads have posted to the
			// main thread since the last pass.
			shadowOf(Looper.getMainLooper()).idle();
			if (shown.getAsBoolean()) {
				return;
			}
			try {
				// The 20 ms pause gives background threads time between polls; for example, a
				// response that takes 300 ms is seen within about 15 passes.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// Reached only when the condition stayed false for the whole 10 s.
		fail("not shown within 10 s");
	}

	@SuppressWarnings("unchecked")
	public static Map<String, Object> data(String key) {
		// The cast assumes the seeded value under key is a map: a missing key yields null, and a
		// value of another type throws ClassCastException.
		return (Map<String, Object>) StubServer.data().get(key);
	}
}
