/*
 * Lists the four modes a password view can be set to.
 */
package com.ralrivio.parallelwitkey.widget.passwordview;

public enum PasswordType {
    /**
     * 数字，文字，文字密码可视化，用于网页密码
     */
    NUMBER, TEXT, TEXTVISIBLE, TEXTWEB;
}
