/*
 * Read-only news item that Gson fills from JSON by matching field names, so renaming a field
 * breaks parsing. Every field, including id and date, is kept as a string.
 */
package com.nl.localservice.bean;

import java.io.Serializable;

/**
 * 新闻实体类（Gson按字段名解析）
 *
 */
public class NewsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**新闻id*/
	private String id;
	/**标题*/
	private String text;
	/**摘要*/
	private String remark;
	/**封面图片路径*/
	private String cover;
	/**日期*/
	private String date;
	public String getCover() {
		return cover;
	}
	public String getDate() {
		return date;
	}
	public String getId() {
		return id;
	}
	public String getRemark() {
		return remark;
	}
	public String getText() {
		return text;
	}

}
