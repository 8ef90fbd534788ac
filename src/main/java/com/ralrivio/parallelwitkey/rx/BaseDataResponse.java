package com.ralrivio.parallelwitkey.rx;

/**
 * 分页列表的返回格式: data 为 BaseData 分页
 */
public class BaseDataResponse<T> extends BaseResponse<BaseData<T>> {
}
