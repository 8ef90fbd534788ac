package com.ralrivio.parallelwitkey.bean;

/**
 * 旧接口的分页列表返回格式
 */
public class BaseDataResponse<T> extends BaseResponse<BaseData<T>> {
}
