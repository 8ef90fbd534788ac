package com.ralrivio.parallelwitkey.bean;

/**
 * A filter tab. The setters return the tab so a new tab can be built in one expression.
 */
public class TabFileterTpye {

    private int id;
    private String title;
    private boolean selected;

    public int getId() {
        return id;
    }

    public TabFileterTpye setId(int id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public TabFileterTpye setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public TabFileterTpye setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }
}
