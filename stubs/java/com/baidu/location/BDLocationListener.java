// 替身：百度定位 SDK（com.baidu.location）—— 本地写的小替身，不含原 SDK 代码。
package com.baidu.location;

/** 定位结果监听 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
