package com.ralrivio.parallelwitkey.bean;

/**
 * A sex choice of the picker: 1 男, 2 女.
 */
public class SexBean {

    private int id;
    private String name;

    public SexBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getPickerViewText() {
        return name;
    }

    /**
     * The picker shows its items by toString().
     */
    @Override
    public String toString() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
