package com.nl.base.utils;

import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.File;

class FileDownloader$LoadTask implements Runnable {
	
	final FileDownloader downloader;
	String fileName;
	String imageUrl ;
	Drawable drawable = null;
	FileDownloader.ImageCallback callback;
	
	public FileDownloader$LoadTask(FileDownloader downloader, String fileName, String imageUrl,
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
			downloader.handler.post(new FileDownloader$LoadTask$1(this));
		} catch (Exception e) {
			// On failure no callback is posted; the exception ends up in the executor's Future.
			throw new RuntimeException(e);
		}
	}

}
