/*
 * Holds a top-level type's name and its DemandType children, both set once by the constructor; the
 * list is kept as passed, not copied.
 */
package com.ralrivio.parallelwitkey.bean;

import java.util.List;

/**
 * A top level demand type with its child types.
 */
public class ParentType {

    private int id;
    private String typeName;
    private List<DemandType> typeList;

    public ParentType(int id, String typeName, List<DemandType> typeList) {
        this.id = id;
        this.typeName = typeName;
        this.typeList = typeList;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<DemandType> getTypeList() {
        return typeList;
    }
}
