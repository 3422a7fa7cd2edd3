/*
 * Carries an id string and a list of image strings for one attraction detail; toString prints
 * both, using the list's own toString for cover.
 */
package com.nl.localservice.bean;

import java.util.List;

/**
 * 景点详情实体类
 */
public class AttractionsDatailsBean {

	/**
	 * 景点图片集
	 */
	private List<String> cover;

	
	/**
	 * 景点详情ID
	 */
	private String id;
	public List<String> getCover() {
		return cover;
	}
	public String getId() {
		return id;
	}
	public void setCover(List<String> cover) {
		this.cover = cover;
	}
	public void setId(String id) {
		this.id = id;
	}
	@Override
	public String toString() {
		return "AttractionsDatailsBean [cover=" + cover + ", id=" + id + "]";
	}
	
	
}
