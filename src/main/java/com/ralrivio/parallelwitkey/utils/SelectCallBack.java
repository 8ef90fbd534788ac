/*
 * Callback that passes one boolean selection state to a listener.
 */
package com.ralrivio.parallelwitkey.utils;

/**
 * 当用户输入的信息改变时的回调
 *
 */
public interface SelectCallBack {


    public void onSelect(boolean isSelect);

}
