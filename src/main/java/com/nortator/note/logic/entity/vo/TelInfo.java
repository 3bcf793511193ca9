/*
 * Serializable linkman record with id, number, address, beizhu, creation time and name. It appears
 * as the element type of GetPhoneListResponse and is built by BchListAdapter, which sets only
 * linkman and telnum.
 */
package com.nortator.note.logic.entity.vo;

import java.io.Serializable;

/**
 * 联系人
 */
public class TelInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * telid and createtime are int, so they read 0 when a reply or a caller leaves them unset.
	 */
	private int telid;

	private String telnum;

	private String address;

	private String beizhu;

	/**
	 * 创建时间，按它增量获取联系人
	 */
	private int createtime;

	/**
	 * Shown as the row's name; BchListAdapter fills it from the contact's display name.
	 */
	private String linkman;

	public int getTelid() {
		return telid;
	}

	public void setTelid(int telid) {
		this.telid = telid;
	}

	public String getTelnum() {
		return telnum;
	}

	public void setTelnum(String telnum) {
		this.telnum = telnum;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBeizhu() {
		return beizhu;
	}

	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}

	public int getCreatetime() {
		return createtime;
	}

	public void setCreatetime(int createtime) {
		this.createtime = createtime;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}
}
