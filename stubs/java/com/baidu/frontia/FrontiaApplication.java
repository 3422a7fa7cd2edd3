// 替身：百度 Frontia SDK（com.baidu.frontia）—— 本地写的小替身，不含原 SDK 代码。
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {
	/** 初始化时记下的应用上下文 */
	private static Context context;

	public static void initFrontiaApplication(Context ctx) {
		context = ctx.getApplicationContext();
	}
}
