/*
 * Starts an asynchronous image fetch through one shared FileDownloader, created on first use, and
 * shows the result only if the target view still expects it.
 */
package com.nl.localservice.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nl.base.utils.FileDownloader;
import com.nl.base.utils.FileDownloader.ImageCallback;

public class ImageLoader {
	static FileDownloader downloader = null;

	/**
	 * 异步下载网络图片
	 */
	public static void loadImage(final String imageUrl, final ImageView imageView) {
		if (downloader == null) {
			downloader = new FileDownloader();
		}
		downloader.loadDrawable(imageUrl, new ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable, String fileName, String url) {
				// 只在控件的tag仍与本次请求一致时才显示图片
				if (imageDrawable != null) {
					// Callers must set the view's tag to the image URL before calling; a recycled
					// view whose tag now holds another URL keeps its current image, and a null tag
					// means nothing is shown.
					if (imageView.getTag() != null && imageView.getTag().equals(url)) {
						imageView.setImageDrawable(imageDrawable);
					}
				}
			}
		});
	}
	

}
