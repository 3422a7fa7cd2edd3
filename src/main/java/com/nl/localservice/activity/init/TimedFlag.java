/*
 * Uses elapsedRealtime, which keeps counting during sleep and ignores wall-clock changes; calling
 * start again restarts the window.
 */
package com.nl.localservice.activity.init;

import android.os.SystemClock;

/**
 * 计时标记：start()之后的给定毫秒内isBusy()为true
 */
class TimedFlag {

    private final long duration;
    private long startTime;
    private boolean started;

    TimedFlag(long duration) {
        this.duration = duration;
    }

    void start() {
        startTime = SystemClock.elapsedRealtime();
        started = true;
    }

    boolean isBusy() {
        // For example, with duration 60000 started at 1000, isBusy stays true until 60999.
        return started && SystemClock.elapsedRealtime() - startTime < duration;
    }
}
