/*
 * Extends BaseResponse with one BicihaoPageInfo. toString prints only that page info, so fields
 * inherited from BaseResponse do not appear in its output.
 */
package com.nortator.note.logic.entity.response;

import com.nortator.note.logic.base.BaseResponse;
import com.nortator.note.logic.entity.vo.BicihaoPageInfo;

public class GetBicihaoListResponse extends BaseResponse{

	private static final long serialVersionUID = 1L;

	private BicihaoPageInfo pageInfo;

	@Override
	public String toString() {
		return "GetBicihaoListResponse [pageInfo=" + pageInfo + "]";
	}

	public BicihaoPageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(BicihaoPageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

}
