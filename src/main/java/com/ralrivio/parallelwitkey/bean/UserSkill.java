/*
 * Holds a skill's id and type name, both read-only, in a Serializable object.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

public class UserSkill implements Serializable {

    private int id;
    private String type_name;

    public int getId() {
        return id;
    }

    public String getType_name() {
        return type_name;
    }
}
