/*
 * Response envelope shared by client and server: a ServerResult header with a code and message,
 * plus either one business object or a page of items. The header is created on first access as
 * code "200" with a success message, so it is never null when read. The list constructor keeps the
 * paging of a PageHelper Page, or wraps a plain list as a single page.
 */
package com.nortator.note.http.entity;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;
import com.nortator.note.logic.base.ServerResult;

import java.io.Serializable;
import java.util.List;

/**
 * 返回实体类（返回一个对象、对象列表、分页对象列表）
 *
 */
public class Response<T> implements Serializable {
	private static final long serialVersionUID = 6766428592214605847L;

	/**
	 * 消息头
	 */
	private ServerResult serverResult;

	/**
	 * 分页信息
	 */
	private PageInfo<T> pageInfo;

	/**
	 * 传递的业务对象
	 */
	private T responseEntity;

	public Response() {
		// Calling the getter sets the default success header at once, so a response built without
		// an error code reads as success.
		serverResult = this.getServerResult();
	}

	public Response(T t) {
		this.responseEntity = t;
		serverResult = this.getServerResult();
	}

	public Response(List<T> t) {
		// A plain list of 3 items gives total 3; a null list gives a null list with total 0.
		if (t instanceof Page) {
			pageInfo = new PageInfo<T>(t);
		} else {
			pageInfo = new PageInfo<T>();
			pageInfo.setList(t);
			pageInfo.setTotal(t == null ? 0 : t.size());
		}
		serverResult = this.getServerResult();
	}

	/**
	 * No default header applies here: the given code and message replace it.
	 */
	public Response(String errorCode, String errorMsg, String internalErrorMsg) {
		this.serverResult = new ServerResult();
		this.serverResult.setResultCode(errorCode);
		this.serverResult.setResultMessage(errorMsg);
	}

	public Response(String errorCode, String errorMsg) {
		this(errorCode, errorMsg, errorMsg);
	}

	public ServerResult getServerResult() {
		if (serverResult == null) {
			serverResult = new ServerResult();
			serverResult.setResultCode("200");
			serverResult.setResultMessage("请求成功");
		}
		return serverResult;
	}

	public void setServerResult(ServerResult header) {
		this.serverResult = header;
	}

	public T getResponseEntity() {
		return responseEntity;
	}

	public void setResponseEntity(T responseEntity) {
		this.responseEntity = responseEntity;
	}

	public PageInfo<T> getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo<T> pageInfo) {
		this.pageInfo = pageInfo;
	}

}
