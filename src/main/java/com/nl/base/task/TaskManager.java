/*
 * Broadcasts cancellation to every registered observer; setChanged must come before
 * notifyObservers, which Observable otherwise ignores, and observers receive CANCEL_ALL as the
 * argument.
 */
package com.nl.base.task;

import android.util.Log;

import java.util.Observable;
import java.util.Observer;

public class TaskManager extends Observable {

	private static final String TAG = "TaskManager";
	public static final Integer CANCEL_ALL = 1;

	/**
	 * 添加任务
	 * 
	 * @param observer
	 */
	public void addTask(Observer observer) {
		super.addObserver(observer);
	}

	/**
	 * 取消所有任务
	 */
	public void cancelAll() {
		Log.d(TAG, "All task Cancelled.");
		setChanged();
		notifyObservers(CANCEL_ALL);
	}
}
