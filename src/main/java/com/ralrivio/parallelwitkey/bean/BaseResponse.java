package com.ralrivio.parallelwitkey.bean;

/**
 * 旧接口的返回格式, 与 rx.BaseResponse 相同
 */
public class BaseResponse<T> extends com.ralrivio.parallelwitkey.rx.BaseResponse<T> {
}
