/*
 * Callbacks a view provides for loading indicators and error tips.
 */
package com.ralrivio.parallelwitkey.base;

public interface BaseView {
    void showLoading(String title);
    void stopLoading();
    void showErrorTip(String s);
}
