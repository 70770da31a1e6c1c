package com.landarix.entity;

/**
 * One transfer plan from the query server: the lines to take (fangan), where to board, change and
 * get off (detail), and the time it takes.
 */
public class StationChange {
	/**
	 * A plain holder: every field is text as given, with no parsing. time stays a string, so any
	 * unit is part of the text.
	 */
	private String id;
	private String fangan;
	private String detail;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFangan() {
		return fangan;
	}

	public void setFangan(String fangan) {
		this.fangan = fangan;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
