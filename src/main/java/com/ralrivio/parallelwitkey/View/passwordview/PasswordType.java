/*
 * Four password input styles, one of which setPasswordType takes to choose how a box shows input.
 */
package com.ralrivio.parallelwitkey.View.passwordview;

public enum PasswordType {
    /**
     * number
     */
    NUMBER,
    /**
     * text
     */
    TEXT,
    /**
     * visible_text
     */
    TEXTVISIBLE,
    /**
     * web
     */
    TEXTWEB
}
