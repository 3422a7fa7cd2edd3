/*
 * Describes one entry in a shared header: display name, numeric id and type, an image path string,
 * and a goTo string naming the target screen, all exposed through plain getters and setters with
 * no validation.
 */
package com.nl.localservice.bean;

/**
 * 公共头部bean
 *
 */
public class HeadInfoBean {
	/**每一项的名称*/
	private String name;
	/**每一项的id*/
	private int id;
	/**每一个的对应的图片路径*/
	private String imgPic;
	/**跳转到哪个界面*/
	private String goTo;
	/**类型*/
	private int type;
	public String getGoTo() {
		return goTo;
	}
	public int getId() {
		return id;
	}
	public String getImgPic() {
		return imgPic;
	}
	public String getName() {
		return name;
	}
	public int getType() {
		return type;
	}
	public void setGoTo(String goTo) {
		this.goTo = goTo;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImgPic(String imgPic) {
		this.imgPic = imgPic;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setType(int type) {
		this.type = type;
	}

}
