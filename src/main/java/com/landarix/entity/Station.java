package com.landarix.entity;

/**
 * One bus through a stop, as the query server lists it: id, line name and time text.
 */
public class Station {
	private String id;
	private String busname;
	private String shijian;

	/**
	 * Each setter stores the text as given, and null stays null.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setBusname(String busname) {
		this.busname = busname;
	}

	public void setShijian(String shijian) {
		this.shijian = shijian;
	}
}
