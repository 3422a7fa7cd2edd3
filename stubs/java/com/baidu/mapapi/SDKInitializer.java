// 替身：百度地图 SDK（com.baidu.mapapi）—— 本地写的小替身，不含原 SDK 代码。
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	/** 初始化时记下的应用上下文 */
	private static Context context;

	public static void initialize(Context ctx) {
		context = ctx.getApplicationContext();
	}
}
