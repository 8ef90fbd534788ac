/*
 * Wraps either a MyOrder or a Facilitators entry as one row of a multi-type list and reports the
 * caller's type through MultiItemEntity.getItemType. Each constructor fills one payload, so the
 * other getter returns null. The type passed in is not checked against the payload.
 */
package com.ralrivio.parallelwitkey.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ItemSearchData implements MultiItemEntity {
    public static final int SEARCH_ORDER = 1;
    public static final int SEARCH_WITKER = 2;

    private int itemType;
    private MyOrder order;
    private Facilitators fciclitators;

    public ItemSearchData(int type,MyOrder order){
        itemType = type;
        this.order = order;
    }
    public ItemSearchData(int type,Facilitators order){
        itemType = type;
        this.fciclitators = order;
    }

    public MyOrder getOrder() {
        return order;
    }

    public Facilitators getFciclitators() {
        return fciclitators;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
