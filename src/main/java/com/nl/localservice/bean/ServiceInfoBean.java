/*
 * Service category with its list of subcategories and a selection flag stored in type. The
 * children list is stored and returned by reference. id can be set, but no getter exposes it.
 */
package com.nl.localservice.bean;

import java.util.List;

/**
 * 便民服务分类实体类
 *
 */
public class ServiceInfoBean {
	/**分类id*/
	private int id;
	/**分类名称*/
	private String msg;
	/**选中状态：1选中，0未选中*/
	private int type;
	/**子分类集合*/
	private List<ServiceChildInfoBean> children;
	public List<ServiceChildInfoBean> getChildren() {
		return children;
	}
	public String getMsg() {
		return msg;
	}
	public int getType() {
		return type;
	}
	public void setChildren(List<ServiceChildInfoBean> children) {
		this.children = children;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setType(int type) {
		this.type = type;
	}

}
