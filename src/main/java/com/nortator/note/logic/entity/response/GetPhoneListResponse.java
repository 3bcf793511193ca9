/*
 * Reply to the phone list request; the linkman entries arrive in the tel field and are read
 * through getTel.
 */
package com.nortator.note.logic.entity.response;

import com.nortator.note.logic.base.BaseResponse;
import com.nortator.note.logic.entity.vo.TelInfo;

import java.util.List;

/**
 * 联系人列表
 */
public class GetPhoneListResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private List<TelInfo> tel;

	public List<TelInfo> getTel() {
		return tel;
	}
}
