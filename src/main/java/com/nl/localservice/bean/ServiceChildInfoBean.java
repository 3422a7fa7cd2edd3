/*
 * Subcategory of a service category: an int id with its display name in msg. ServiceInfoBean holds
 * a list of these.
 */
package com.nl.localservice.bean;

/**
 * 便民服务子分类实体类
 *
 */
public class ServiceChildInfoBean {
	/**子分类id*/
	private int id;
	/**子分类名称*/
	private String msg;
	public int getId() {
		return id;
	}
	public String getMsg() {
		return msg;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}

}
