/*
 * Holds the list of AllBicihao entries that GetBicihaoListResponse exposes as its page info; the
 * list is stored by reference and is null until set.
 */
package com.nortator.note.logic.entity.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 分页信息
 *
 */
public class BicihaoPageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<AllBicihao> list;

	@Override
	public String toString() {
		return "GetBicihaoListResponse [list=" + list + "]";
	}

	public List<AllBicihao> getList() {
		return list;
	}

	public void setList(List<AllBicihao> list) {
		this.list = list;
	}

}
