/*
 * Loads images in the background with a file cache in the "img" folder of external storage.
 * loadDrawable builds a cache name from the URL's hash code and suffix and queues a LoadTask on a
 * shared pool. The task reads the cached file when it exists and is non-empty, or else downloads
 * the image and saves it as PNG. It then posts a CallbackRunnable through the handler, so the
 * callback runs on the thread that built this downloader. That thread needs a Looper, because the
 * no-argument Handler constructor binds to the current thread's Looper.
 */
package com.nl.base.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileDownloader {

	/**
	 * At most five downloads run at once, shared by every downloader; further tasks wait in the
	 * pool's queue.
	 */
	private static ExecutorService executorService = Executors.newFixedThreadPool(5);
	/**
	 * Created with the constructing thread's Looper; every result of this downloader is delivered
	 * there.
	 */
	final Handler handler = new Handler();

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String fileName,
				String imageUrl);
	}

	/**
	 * 截取图片后缀名工具
	 * 
	 * @param url
	 *            图片路径
	 */
	public static String parseSuffix(String url) {
		// Returns the text after the last dot of the last path segment, with any query removed;
		// e.g. "a/b/pic.png?x=1" gives "png". A name with no dot gives "".
		Pattern pattern = Pattern.compile("\\S*[?]\\S*");
		Matcher matcher = pattern.matcher(url);
		String[] url_Array = url.toString().split("/");
		String filename = url_Array[url_Array.length - 1];
		// The pattern matches whenever the URL contains a '?', so only then is a query cut off.
		if (matcher.find()) {
			filename = filename.split("\\?")[0];
			filename = filename.contains(".") ? filename.substring(filename.lastIndexOf(".") + 1) : "";
		} else {
			filename = filename.contains(".") ? filename.substring(filename.lastIndexOf(".") + 1) : "";
		}
		return filename;
	}

	/**
	 * 从SD卡上加载图片
	 * 
	 * @param file
	 * @return
	 */
	final Drawable readFromSdcard(final File file) {
		Drawable smallDrawable = null;
		try {
			FileInputStream in = new FileInputStream(file);
			// The result stays null when the file cannot be opened or cannot be decoded as an
			// image.
			smallDrawable = Drawable.createFromStream(in, file.getName());
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return smallDrawable;
	}

	/**
	 * file:保存图片的文件夹名<br/>
	 * fileName:图片文件名称<br/>
	 * 将图片存入文件夹中
	 * 
	 * @param bitmap
	 */
	private void savaBitmap(Bitmap bitmap, String fileName) {
		File fPath = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/img");
		if (!fPath.exists()) {
			fPath.mkdirs();
		}
		File f = new File(fPath, fileName);

		FileOutputStream fOut = null;
		try {
			f.createNewFile();
			fOut = new FileOutputStream(f);
			// PNG is lossless, so the quality value 100 has no effect; write errors are only
			// logged.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		} catch (Exception e) {
			Log.e("e3", "加载图片");
		} finally {
			if (fOut != null) {
				try {
					fOut.flush();
				} catch (IOException e) {
					Log.e("e4", "加载图片");
				}
				try {
					fOut.close();
				} catch (IOException e) {
					Log.e("e5", "加载图片");
				}
			}
		}

	}

	public Drawable loadDrawable(final String imageUrl,
			final ImageCallback callback) {
		// A null URL queues nothing, so its callback is never called.
		if(imageUrl != null){
			//组装文件名称
			String fileName = String.valueOf(imageUrl.hashCode())+"."+parseSuffix(imageUrl);
			//开启一个线程，执行加载任务
			executorService.submit(new LoadTask(this, fileName, imageUrl, callback));
		}
		// Always null: the image arrives only through the callback.
		return null;
	}

	protected Drawable loadImageFromUrl(String imageUrl, String fileName) {
		try {
			InputStream in = new URL(imageUrl).openStream();
			Drawable drawable = Drawable.createFromStream(in, null);
			in.close();
			// The cast fails if the stream did not decode to a bitmap; that error is wrapped like
			// any other and rethrown.
			savaBitmap(((BitmapDrawable) drawable).getBitmap(), fileName);
			return drawable;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static class LoadTask implements Runnable {

		final FileDownloader downloader;
		String fileName;
		String imageUrl ;
		/**
		 * Filled in by run on a pool thread and read later by CallbackRunnable on the handler's
		 * thread.
		 */
		Drawable drawable = null;
		FileDownloader.ImageCallback callback;

		public LoadTask(FileDownloader downloader, String fileName, String imageUrl,
				FileDownloader.ImageCallback callback) {
			super();
			this.downloader = downloader;
			this.fileName = fileName;
			this.imageUrl = imageUrl;
			this.callback = callback;
		}

		@Override
		public void run() {
			try {
				//存放图片的文件夹
				File fPath = new File(Environment.getExternalStorageDirectory().getPath() + "/img");
				if (!fPath.exists()) {
					fPath.mkdirs();
				}

				File f = new File(fPath, fileName);
				//已存放图片且图片不为空
				if (f.exists() && f.length() > 0l) {
					drawable = downloader.readFromSdcard(f);
				} else {
					drawable = downloader.loadImageFromUrl(imageUrl, fileName);
				}
				//在UI线程中回调加载结果
				downloader.handler.post(new CallbackRunnable(this));
			} catch (Exception e) {
				// The pool keeps this exception in the discarded Future, so on failure the
				// callback is never called.
				throw new RuntimeException(e);
			}
		}

	}

	//在UI线程中回调加载结果
	static final class CallbackRunnable implements Runnable {

		final LoadTask task;

		CallbackRunnable(LoadTask task) {
			this.task = task;
		}

		public void run() {
			// The drawable can be null when the cached file could not be decoded.
			this.task.callback.imageLoaded(this.task.drawable, this.task.fileName, this.task.imageUrl);
		}
	}
}
