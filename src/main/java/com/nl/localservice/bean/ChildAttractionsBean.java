/*
 * Serializable record for one attraction, so it can be put into an Intent or a Bundle. It holds
 * text, a picture path, a double rating and a review count. commentNum has a getter but no setter,
 * so this class never writes it.
 */
package com.nl.localservice.bean;

import java.io.Serializable;

/**
 * 景点实体类
 *
 */
public class ChildAttractionsBean implements Serializable {

	/**
	 * An explicit ID keeps serialized copies readable by the class as long as its fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**景点id*/
	private int id;
	/**景点名称*/
	private String name;
	/**景点介绍*/
	private String desc;
	/**景点图片路径*/
	private String picPath;
	/**星级*/
	private double level;
	/**评价人数*/
	private int commentNum;
	public int getCommentNum() {
		return commentNum;
	}
	public String getDesc() {
		return desc;
	}
	public int getId() {
		return id;
	}
	public double getLevel() {
		return level;
	}
	public String getName() {
		return name;
	}
	public String getPicPath() {
		return picPath;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLevel(double level) {
		this.level = level;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

}
