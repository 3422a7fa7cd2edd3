/*
 * Groups attractions under one category: an id and a name plus a list of ChildAttractionsBean
 * items. The list is stored and returned by reference, so changes made through getAttractions
 * change this bean.
 */
package com.nl.localservice.bean;

import java.util.List;

/**
 * 景点分类实体类
 *
 */
public class AttractionsBean {
	/**分类id*/
	private int id;
	/**分类名称*/
	private String name;
	/**分类下的景点集合*/
	private List<ChildAttractionsBean> attractions;
	public List<ChildAttractionsBean> getAttractions() {
		return attractions;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public void setAttractions(List<ChildAttractionsBean> attractions) {
		this.attractions = attractions;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}

}
