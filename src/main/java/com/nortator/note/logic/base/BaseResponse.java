/*
 * Base class of reply objects, each of which carries a ServerResult field.
 */
package com.nortator.note.logic.base;

import java.io.Serializable;

/**
 * 接口返回对象基类
 */
public class BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private ServerResult serverResult;
}
