/*
 * Builds the app's data directory path on external storage once, when the class is initialized.
 */
package com.nl.localservice;

import android.os.Environment;

public class StoragePaths {
	//应用在外部存储中的数据目录
	public static final String  dataDirectory = Environment.getExternalStorageDirectory()+"/Android/data/com.nl.localservice";
}
