package com.ralrivio.parallelwitkey.bean;

/**
 * A comment shown on a service provider's page.
 */
public class CenterCommentBean {

    private int star;
    private CommentManagerBean.UserComment user_comment;

    public int getStar() {
        return star;
    }

    public CommentManagerBean.UserComment getUser_comment() {
        return user_comment;
    }
}
