/*
 * Title and picture path for one category tile. picPath can be read, but this class has no setter
 * for it.
 */
package com.nl.localservice.bean;

/**
 * 分类项实体类
 *
 */
public class ClassifyBean {
	/**标题*/
	private String title;
	/**图片路径*/
	private String picPath;
	public String getPicPath() {
		return picPath;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
