// 替身：百度地图 SDK（com.baidu.mapapi）—— 本地写的小替身，不含原 SDK 代码。
package com.baidu.mapapi.map;

/** 标注图标：替身不画图标 */
public class BitmapDescriptor {
}
