package com.ralrivio.parallelwitkey.rx;

/**
 * 服务器返回 code 不为 200 时的异常, 带服务器的 code 与 message
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
