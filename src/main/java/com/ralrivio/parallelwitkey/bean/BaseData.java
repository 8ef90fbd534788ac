/*
 * Adds camel-case getters that return the inherited snake-case page and record totals unchanged.
 */
package com.ralrivio.parallelwitkey.bean;

/**
 * 旧接口的分页数据, 与 rx.BaseData 相同
 */
public class BaseData<T> extends com.ralrivio.parallelwitkey.rx.BaseData<T> {

    public int getTotalPage() {
        return getTotal_page();
    }

    public int getTotalRecord() {
        return getTotal_record();
    }
}
