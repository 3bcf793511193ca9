/*
 * Holds a result code and message pair that callers set through the constructors or setters and
 * read back through getters. The accessors use resultCode and resultMessage names for the fields
 * code and msg.
 */
package com.nortator.note.logic.base;

import java.io.Serializable;

/**
 * 服务器返回结果对象基类
 */
public class ServerResult implements Serializable {
    private static final long serialVersionUID = -7556295999658379023L;

    // 结果代码
    private String code;

    // 结果信息
    private String msg;

    /**
     * Leaves both code and msg null until a setter is called.
     */
    public ServerResult() {
    }

    public ServerResult(String resultCode) {
        // Defaults the message, so new ServerResult("0") reads back code "0" and message
        // "Success".
        this(resultCode, "Success");
    }

    public ServerResult(String resultCode, String resultMessage) {
        this.code = resultCode;
        this.msg = resultMessage;
    }

    public String getResultMessage() {
        return msg;
    }

    public void setResultMessage(String resultMessage) {
        this.msg = resultMessage;
    }

    public String getResultCode() {
        return code;
    }

    public void setResultCode(String resultCode) {
        this.code = resultCode;
    }
}
