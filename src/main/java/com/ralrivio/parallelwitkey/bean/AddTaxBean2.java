/*
 * Holds one VAT rate option whose id, title and description have no setters and come only from
 * parsing. selected is the one writable field; it is false until the screen sets it.
 */
package com.ralrivio.parallelwitkey.bean;

/**
 * A VAT rate choice. selected is set by the screen.
 */
public class AddTaxBean2 {

    private int id;
    private String title;
    private String description;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
