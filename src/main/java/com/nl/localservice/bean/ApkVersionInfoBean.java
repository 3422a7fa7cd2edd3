/*
 * Holds one APK release's metadata as plain get/set pairs: an int version code, string name, date,
 * size, path and description, and an int fource flag. No method validates or derives anything, so
 * an unset String reads null and an unset int reads 0.
 */
package com.nl.localservice.bean;

/**
 * APK版本号信息实体类
 *
 */
public class ApkVersionInfoBean {

	/**
	 * 版本号码
	 */
	private int versionCode;
	/**
	 * 版本号名称
	 */
	private String versionName;
	/**
	 * 版本日期
	 */
	private String versionDate;
	/**
	 * 安装大小
	 */
	private String apkSize;
	/**
	 * 强制更新
	 */
	private int fource;
	/**
	 * APK在线路径
	*/
	private String apkPath;
	/**
	 * 版本描述
	*/
	private String apkDesc;
	public String getApkDesc() {
		return apkDesc;
	}
	public String getApkPath() {
		return apkPath;
	}
	public String getApkSize() {
		return apkSize;
	}
	public int getFource() {
		return fource;
	}
	/**
	 * versionCode is the only numeric version field, so it is the one two releases can be compared
	 * by directly; versionName is free text.
	 */
	public int getVersionCode() {
		return versionCode;
	}
	public String getVersionDate() {
		return versionDate;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setApkDesc(String apkDesc) {
		this.apkDesc = apkDesc;
	}
	public void setApkPath(String apkPath) {
		this.apkPath = apkPath;
	}
	public void setApkSize(String apkSize) {
		this.apkSize = apkSize;
	}
	/**
	 * Any int is stored as given; nothing limits it to particular values.
	 */
	public void setFource(int fource) {
		this.fource = fource;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public void setVersionDate(String versionDate) {
		this.versionDate = versionDate;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
	
	
}
