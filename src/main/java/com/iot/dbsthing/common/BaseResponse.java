package com.iot.dbsthing.common;

/**
 * The envelope of every backend reply: a business code, its text (sent as msg or message) and the
 * data. Code 200 is success; 4001 means the login is no longer valid.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private String message;
    private T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
