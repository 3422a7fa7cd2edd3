package com.nl.base.utils;

import android.graphics.drawable.Drawable;

/**
 * Called on the downloader's Handler thread once loading finishes; imageDrawable may be null if
 * the cached file could not be read.
 */
public interface FileDownloader$ImageCallback {
	void imageLoaded(Drawable imageDrawable, String fileName,
			String imageUrl);
}
