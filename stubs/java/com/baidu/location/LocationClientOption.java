// 替身：百度定位 SDK（com.baidu.location）—— 本地写的小替身，不含原 SDK 代码。
package com.baidu.location;

/** 定位配置 */
public class LocationClientOption {
	/**
	 * Only Hight_Accuracy exists here; Baidu's SDK also has Battery_Saving and Device_Sensors.
	 */
	public enum LocationMode { Hight_Accuracy }

	boolean openGps;
	LocationMode locationMode;
	String coorType;
	int scanSpan;
	boolean needAddress;
	boolean needDeviceDirect;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
		this.needDeviceDirect = needDeviceDirect;
	}
}
