/*
 * Singleton that decodes images with ImageUtil.getSmallBitmap on a pool of worker threads and
 * posts each bitmap back to the main thread. The ImageView's tag guards recycled views: the most
 * recently requested path wins, and older results are dropped.
 */
package com.nl.base.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程加载本地图片，在UI线程显示
 */
public class LoadLocalImage {

	private static LoadLocalImage instance;

	/**
	 * At most three decodes run at once; further requests wait in the queue.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(3);

	private Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized LoadLocalImage getInstance() {
		if (instance == null) {
			instance = new LoadLocalImage();
		}
		return instance;
	}

	public void loadImage(final String path, final ImageView imageView) {
		// tag记录最近一次请求的路径，复用的控件只显示最后请求的图片
		imageView.setTag(path);
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = ImageUtil.getSmallBitmap(path);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (path.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}
}
