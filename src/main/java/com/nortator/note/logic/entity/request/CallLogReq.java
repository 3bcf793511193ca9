/*
 * Wraps a list of CallPO records in one serializable request object; the list is held by reference
 * and is null until set.
 */
package com.nortator.note.logic.entity.request;

import com.nortator.note.vo.CallPO;

import java.io.Serializable;
import java.util.List;

public class CallLogReq implements Serializable{
	private static final long serialVersionUID = 1L;

	private List<CallPO> list;

	public List<CallPO> getList() {
		return list;
	}

	public void setList(List<CallPO> list) {
		this.list = list;
	}

}
