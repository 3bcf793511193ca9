package com.nortator.note.http;

/**
 * Outcome of a request: the server's own codes, and the client's for failures that never reach a
 * parsed reply. A server code not listed here is looked up as STATUS_FAIL_UNKNOWN_CODE.
 */
public enum NetworkStatus {
	STATUS_SUCCESS_200("200", "请求成功"),
	STATUS_SUCCESS("0", "请求成功"),
	STATUS_FAIL_PARAMS_ERROR("400", "请求参数错误"),
	STATUS_FAIL_SESSION_OUT("401", "未登录或登录已失效"),
	STATUS_FAIL_SERVICE_ERROR("500", "服务器错误"),
	STATUS_FAIL_IO_EXCEPTION(null, "网络连接失败"),
	STATUS_FAIL_PARSING_ERROR(null, "数据解析失败"),
	STATUS_FAIL_UNKNOWN_CODE(null, "未知错误");

	/** The code this status is looked up by; code itself may be replaced by the server's. */
	private final String key;
	/**
	 * Constants are shared, so setCode, setMsg and setResponseStr change what every later use of
	 * that constant sees.
	 */
	private String code;
	private String msg;
	private String responseStr;

	NetworkStatus(String code, String msg) {
		this.key = code;
		this.code = code;
		this.msg = msg;
	}

	/**
	 * Only the fixed key is compared, so a replaced code does not change lookup. A null or
	 * unlisted code gives STATUS_FAIL_UNKNOWN_CODE.
	 */
	public static NetworkStatus getNetworkStatusByCode(String code) {
		for (NetworkStatus status : values()) {
			if (status.key != null && status.key.equals(code)) {
				return status;
			}
		}
		return STATUS_FAIL_UNKNOWN_CODE;
	}

	public String getCode() {
		return code;
	}

	public NetworkStatus setCode(String code) {
		this.code = code;
		return this;
	}

	public String getMsg() {
		return msg;
	}

	public NetworkStatus setMsg(String msg) {
		this.msg = msg;
		return this;
	}

	public NetworkStatus setResponseStr(String responseStr) {
		this.responseStr = responseStr;
		return this;
	}
}
