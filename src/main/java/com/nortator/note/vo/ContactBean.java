/*
 * Holds one device contact; only the name and the number have getters, and BchListAdapter reads
 * those two to build its list rows.
 */
package com.nortator.note.vo;

/**
 * 手机通讯录联系人
 */
public class ContactBean {

	private String desplayName;

	private String phoneNum;

	private String sortKey;

	/**
	 * photoId is a Long, so it can be null.
	 */
	private Long photoId;

	private String lookUpKey;

	public String getDesplayName() {
		return desplayName;
	}

	public void setDesplayName(String desplayName) {
		this.desplayName = desplayName;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public void setPhotoId(Long photoId) {
		this.photoId = photoId;
	}

	public void setLookUpKey(String lookUpKey) {
		this.lookUpKey = lookUpKey;
	}
}
