/*
 * Contract for a password box: set, read and clear its text, change its visibility or style, and
 * hear of edits through a GridPasswordView listener.
 */
package com.ralrivio.parallelwitkey.View.passwordview;

interface PasswordView {
    //切换密码的可见性
    void togglePasswordVisibility();

    //设置密码可见性
    void setPasswordVisibility(boolean visible);

    //根据输入框类型设置密码的样式
    void setPasswordType(PasswordType passwordType);

    //清除已输入的密码
    void clearPassword();

    //设置密码输入框监听
    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

    //设置密码
    void setPassword(String password);

    /**
     * Returns the text entered so far.
     */
    String getPassWord();
}
