/*
 * Holder for one convenience-service entry. content can be set but has no getter, while id and
 * title can be read.
 */
package com.nl.localservice.bean;

/**
 * 便民服务条目实体类
 *
 */
public class ServiceBean {
	/**条目id*/
	private int id;
	/**标题*/
	private String title;
	/**内容摘要*/
	private String content;
	public int getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
