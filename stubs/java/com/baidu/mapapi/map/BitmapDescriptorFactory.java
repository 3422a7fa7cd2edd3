// 替身：百度地图 SDK（com.baidu.mapapi）—— 本地写的小替身，不含原 SDK 代码。
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resId) {
		// resId is ignored; Baidu's factory loads that drawable as the icon.
		return new BitmapDescriptor();
	}
}
