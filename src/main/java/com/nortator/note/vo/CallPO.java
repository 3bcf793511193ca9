/*
 * Serializable call log entry, filled by ContactsMsgUtils.getCallList with name, number, date,
 * duration and type text.
 */
package com.nortator.note.vo;

import java.io.Serializable;

/**
 * 通话记录，各项都是显示用的文字
 */
public class CallPO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Taken from the log's cached name, which can be null when the number had no contact.
	 */
	private String display_name;

	private String number;

	private String date;

	/**
	 * Seconds followed by 秒, or empty when the call has no duration.
	 */
	private String duration;

	/**
	 * One of 呼入, 呼出 or 未接, as set by getCallList.
	 */
	private String type;

	public String getDisplay_name() {
		return display_name;
	}

	public void setDisplay_name(String display_name) {
		this.display_name = display_name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
