/*
 * Pairs a name with an int srcId through plain accessors; neither value is checked or derived.
 */
package com.nl.localservice.bean;

public class CateInfoBean {
	private String name;
	private int srcId;

	public String getName() {
		return name;
	}

	public int getSrcId() {
		return srcId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSrcId(int srcId) {
		this.srcId = srcId;
	}
}
