package com.ralrivio.parallelwitkey.widget.passwordview;

/**
 * Package-private, so only types in passwordview can use it. Its change listener type is nested in
 * GridPasswordView.
 */
interface PasswordView {
    /**
     * 设置明文/暗文显示
     *
     * @param visible 是否可见
     */
    void setPasswordVisibility(boolean visible);

    /**
     * 设置类型
     *
     * @param passwordType 类型
     */
    void setPasswordType(PasswordType passwordType);

    /**
     * 设置输入监听
     *
     * @param listener 监听
     */
    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

    /**
     * 获取密码
     *
     * @return 获取密码
     */
    String getPassWord();

    /**
     * 设置密码
     *
     * @param password 密码
     */
    void setPassword(String password);

    /**
     * 清除密码
     */
    void clearPassword();

    /**
     * 点击密码可见按钮事件回调
     */
    void togglePasswordVisibility();
}
