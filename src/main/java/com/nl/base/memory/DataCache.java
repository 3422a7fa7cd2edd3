/*
 * Persists strings as UTF-8 files under the app cache directory. Each file is named by the key's
 * hashCode. Every get call builds a new instance over the same folder, so instances share state
 * only through those files.
 */
package com.nl.base.memory;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 字符串缓存：每个key一个文件，存放在应用缓存目录的DataCache文件夹中，应用重启后仍可读取
 */
public class DataCache {

	private final File cacheDir;

	private DataCache(File cacheDir) {
		this.cacheDir = cacheDir;
		// The mkdirs result is ignored; if the folder cannot be created, put fails later with a
		// caught IOException.
		cacheDir.mkdirs();
	}

	public static DataCache get(Context context) {
		return new DataCache(new File(context.getCacheDir(), "DataCache"));
	}

	private File fileFor(String key) {
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	public void put(String key, String value) {
		try (FileOutputStream out = new FileOutputStream(fileFor(key))) {
			out.write(value.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 没有缓存或读取失败时返回null
	 */
	public String getAsString(String key) {
		File file = fileFor(key);
		if (!file.exists()) {
			return null;
		}
		try (FileInputStream in = new FileInputStream(file)) {
			// Reads the whole file into one buffer sized from its length; if fewer bytes arrive,
			// readFully throws and the method returns null.
			byte[] data = new byte[(int) file.length()];
			new DataInputStream(in).readFully(data);
			return new String(data, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
