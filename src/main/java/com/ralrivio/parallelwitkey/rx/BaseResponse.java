/*
 * Generic wrapper for each server reply: code and message describe the outcome, and data carries
 * the typed payload that RxHelper unwraps.
 */
package com.ralrivio.parallelwitkey.rx;

import java.io.Serializable;

/**
 * 服务器统一返回格式: code 为 200 时成功, data 为业务数据
 */
public class BaseResponse<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Only the exact value 200 counts as success; any other code, even 201, returns false.
     */
    public boolean isSuccess() {
        return code == RxHelper.SUCCESS;
    }
}
