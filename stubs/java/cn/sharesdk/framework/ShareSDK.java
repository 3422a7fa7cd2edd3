// 替身：ShareSDK（cn.sharesdk.framework）—— 本地写的小替身，不含原 SDK 代码。
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	/** 初始化时记下的应用上下文 */
	private static Context context;

	/**
	 * Only keeps the context; ShareSDK's own initSDK also sets the SDK up.
	 */
	public static void initSDK(Context ctx) {
		context = ctx.getApplicationContext();
	}
}
