/*
 * Serializable note holder that pairs a phone number with its note text; both fields are plain
 * strings with getters and setters and no checks.
 */
package com.nortator.note.logic.entity.vo;

import java.io.Serializable;

/**
 * 笔记，每个号码一条
 */
public class Biji implements Serializable {

	private static final long serialVersionUID = 1L;

	private String phone;

	private String content;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
