/*
 * Holds a followed service provider's id, user id, nickname and avatar as read-only values. It
 * adds two mutable flags that a list screen toggles through setters.
 */
package com.ralrivio.parallelwitkey.bean;

/**
 * A collected (followed) service provider. showSelect and selected are list edit-mode flags.
 */
public class CollectionFacilitator {

    private int id;
    private int uid;
    private String nickname;
    private String head_img;
    /**
     * Both flags start false. They are the only state in this class that callers can change.
     */
    private boolean showSelect;
    private boolean selected;

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public boolean isShowSelect() {
        return showSelect;
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
