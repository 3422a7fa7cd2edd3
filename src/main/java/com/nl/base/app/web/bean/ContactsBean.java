/*
 * Plain holder that pairs a contact name with a phone number, both strings with no validation.
 */
package com.nl.base.app.web.bean;

/**
 * 联系人（姓名、号码）
 */
public class ContactsBean {

	private String contactsName;

	private String phoneNumber;

	public String getContactsName() {
		return contactsName;
	}

	public void setContactsName(String contactsName) {
		this.contactsName = contactsName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
