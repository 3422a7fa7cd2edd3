/*
 * Models a response envelope for an area request: retCode and retMsg describe the outcome, and
 * childList carries the AreaBean entries.
 */
package com.nl.localservice.bean;

import java.util.List;

/**
 * 城市各个地界（区，县等）实体类
 *
 */
public class HttpAreaBean {
	
	/**
	 * 城市数据请求返回的标识
	 */
	private int retCode;
	public int getRetCode() {
		return retCode;
	}
	/**
	 * 城市名称请求返回描述
	 */
	private String retMsg;
	public String getRetMsg() {
		return retMsg;
	}
	/**
	 * 具体县城集合
	 */
	private List<AreaBean> childList;
	public List<AreaBean> getChildList() {
		return childList;
	}
	/**
	 * Stores the given list reference as is; passing null makes getChildList return null.
	 */
	public void setChildList(List<AreaBean> childList) {
		this.childList = childList;
	}
	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}
	
	

}
