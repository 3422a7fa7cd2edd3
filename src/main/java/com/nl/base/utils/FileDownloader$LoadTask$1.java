package com.nl.base.utils;

//在UI线程中回调加载结果
final class FileDownloader$LoadTask$1 implements Runnable {

	final FileDownloader$LoadTask task;

	FileDownloader$LoadTask$1(FileDownloader$LoadTask task) {
		this.task = task;
	}

	/**
	 * Runs on the Handler's thread and reads the fields LoadTask set before posting.
	 */
	public void run() {
		this.task.callback.imageLoaded(this.task.drawable, this.task.fileName, this.task.imageUrl);
	}
}
