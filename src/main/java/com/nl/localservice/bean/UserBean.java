/*
 * Holder for a user's phone number and user name, both strings, with plain getters and setters and
 * no validation.
 */
package com.nl.localservice.bean;

/**
 * 用户实体类
 *
 */
public class UserBean {
	/**手机号码*/
	private String phoneNum;
	/**用户名*/
	private String userName;
	public String getPhoneNum() {
		return phoneNum;
	}
	public String getUserName() {
		return userName;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

}
