/*
 * Same envelope shape as the area response: retCode and retMsg report the request result, and
 * attractionsChildList holds the ChildAttractionsBean items.
 */
package com.nl.localservice.bean;

import java.util.List;

/**
 * 父景点对应子景点的实体类
 *
 */
public class HttpChildAttractionsBean {
	
	/**
	 * 请求返回的标识
	 */
	private int retCode;
	public int getRetCode() {
		return retCode;
	}
	/**
	 * 请求返回描述
	 */
	private String retMsg;
	public String getRetMsg() {
		return retMsg;
	}
	/**
	 * 子景点集合
	 */
	private List<ChildAttractionsBean> attractionsChildList;
	public List<ChildAttractionsBean> getAttractionsChildList() {
		return attractionsChildList;
	}
	/**
	 * Keeps the caller's list reference, so later changes to that list show through the getter.
	 */
	public void setAttractionsChildList(
			List<ChildAttractionsBean> attractionsChildList) {
		this.attractionsChildList = attractionsChildList;
	}
	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}
	
	

}
