/*
 * Serializable value holder for one entry of the list that BicihaoPageInfo carries. Each field has
 * a plain getter and setter with no checks, so every String field stays null and both int fields
 * stay 0 until set.
 */
package com.nortator.note.logic.entity.vo;

import java.io.Serializable;

/**
 * 对象列表
 *
 */
public class AllBicihao implements Serializable {
	/**
	 * Declared explicitly so the serialization id does not change on recompiling; it must be
	 * changed by hand if a field change breaks compatibility.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主页链接
	 */
	private String homepage;

	/**
	 * 好友id
	 */
	private int id;

	/**
	 * 对手电话
	 */
	private String phone;

	/**
	 * 自我介绍
	 */
	private String selfintro;

	/**
	 * 何时开始可以来电
	 */
	private String opencome;

	/**
	 * 何时结束可以来电
	 */
	private String openoff;

	/**
	 * 是否进入黑名单
	 */
	private String hmdstatus;

	/**
	 * 对用户的备注信息
	 */
	private String beizhu;

	/**
	 * 谁的好友
	 */
	private int userid;

	/**
	 * These six strings carry no comment of their own; like the other fields they are stored and
	 * returned unchanged, and are null when unset.
	 */
	private String hangye;
	private String biaoqian;
	private String taidu;
	private String guanxidu;
	private String pjnr;
	private String allBeizhu;

	public String getHomepage() {
		return homepage;
	}

	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}

	/**
	 * Returns 0 when the id was never set, since an int field has no null to mark a missing value.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSelfintro() {
		return selfintro;
	}

	public void setSelfintro(String selfintro) {
		this.selfintro = selfintro;
	}

	/**
	 * Held as a free String with no format check here, as is openoff.
	 */
	public String getOpencome() {
		return opencome;
	}

	public void setOpencome(String opencome) {
		this.opencome = opencome;
	}

	public String getOpenoff() {
		return openoff;
	}

	public void setOpenoff(String openoff) {
		this.openoff = openoff;
	}

	public String getHmdstatus() {
		return hmdstatus;
	}

	public void setHmdstatus(String hmdstatus) {
		this.hmdstatus = hmdstatus;
	}

	public String getBeizhu() {
		return beizhu;
	}

	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}

	/**
	 * Like id, reads 0 when unset, so 0 cannot be told apart from a missing owner.
	 */
	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getHangye() {
		return hangye;
	}

	public void setHangye(String hangye) {
		this.hangye = hangye;
	}

	public String getBiaoqian() {
		return biaoqian;
	}

	public void setBiaoqian(String biaoqian) {
		this.biaoqian = biaoqian;
	}

	public String getTaidu() {
		return taidu;
	}

	public void setTaidu(String taidu) {
		this.taidu = taidu;
	}

	public String getGuanxidu() {
		return guanxidu;
	}

	public void setGuanxidu(String guanxidu) {
		this.guanxidu = guanxidu;
	}

	public String getPjnr() {
		return pjnr;
	}

	public void setPjnr(String pjnr) {
		this.pjnr = pjnr;
	}

	/**
	 * Separate from beizhu; setting either field leaves the other unchanged.
	 */
	public String getAllBeizhu() {
		return allBeizhu;
	}

	public void setAllBeizhu(String allBeizhu) {
		this.allBeizhu = allBeizhu;
	}

}
