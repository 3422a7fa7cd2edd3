/*
 * Holds one review record (user id, time string, int star, text content and a list of image
 * strings) and is Serializable so it can be written out or passed as a whole object.
 */
package com.nl.localservice.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 评论内容bean
 */
public class EvaluationBean implements Serializable{

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable while the fields
	 * stay compatible; changing it makes those earlier forms fail to deserialize.
	 */
	private static final long serialVersionUID = 186L;
	private String userid;
	private String date_time;
	private int star;
	/**
	 * 评论内容
	 */
	private String content;
	/**
	 * 说明图片
	 */
	private ArrayList<String> cover;
	/**
	 * 用户ID
	 */
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	/**
	 * 时间
	 */
	public String getDate_time() {
		return date_time;
	}
	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}
	/**
	 * 星级
	 */
	public int getStar() {
		return star;
	}
	/**
	 * No range check: any int is stored as the star value.
	 */
	public void setStar(int star) {
		this.star = star;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public ArrayList<String> getCover() {
		return cover;
	}
	public void setCover(ArrayList<String> cover) {
		this.cover = cover;
	}
	/**
	 * Lists every field, including the contents of the cover list.
	 */
	@Override
	public String toString() {
		return "EvaluationBean [userid=" + userid + ", date_time=" + date_time
				+ ", star=" + star + ", content=" + content + ", cover="
				+ cover + "]";
	}
	
	
}
