/*
 * Mutable holder for one area filter option, keyed by an int id. The selection is stored as an int
 * (1 or 0), not a boolean.
 */
package com.nl.localservice.bean;

/**
 * 地区（条件）实体类
 *
 */
public class AreaBean {
	/**地区id*/
	private int id;
	/**地区名称*/
	private String name;
	/**选中状态：1选中，0未选中*/
	private int state;
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getState() {
		return state;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setState(int state) {
		this.state = state;
	}

}
