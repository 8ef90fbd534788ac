/*
 * Collects key/value pairs as strings, in insertion order, and renders them either as a URL query
 * string or as JSON object text. Each typed add overload turns its value into text with
 * String.valueOf and hands it to addFormDataPart, the single place entries enter the list.
 * toString and toJson then walk that same list. A File value is stored as its path text, not its
 * contents.
 */
package com.ralrivio.parallelwitkey.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Params {

    /**
     * Entry order here is the output order in both toString and toJson.
     */
    private List<Part> params = new ArrayList<>();

    public List<Part> getParams() {
        return params;
    }

    public Params add(String key, String value) {
        addFormDataPart(key, String.valueOf(value));
        return this;
    }

    public Params add(String key, int value) {
        addFormDataPart(key, String.valueOf(value));
        return this;
    }


    /**
     * File.toString gives the path, so only a path string such as /sdcard/a.png is stored.
     */
    public Params add(String key, File value) {
        addFormDataPart(key, String.valueOf(value));
        return this;
    }


    public Params add(String key, boolean value) {
        addFormDataPart(key, String.valueOf(value));
        return this;
    }

    public Params add(String key, float value) {
        addFormDataPart(key, String.valueOf(value));
        return this;
    }
    public Params add(String key, double value) {
        addFormDataPart(key, String.valueOf(value));
        return this;
    }

    @Override
    public String toString() {

        StringBuilder sb = null;

        if (params != null) {
            sb = new StringBuilder();
            sb.append("?");//必须添加？
            // The last entry gets no trailing "&": entries a=1 and b=x give "?a=1&b=x", and an
            // empty list gives just "?".
            for (int index = 0; index < params.size(); index++) {
                if (index == params.size() - 1) {
                    sb.append(params.get(index).getKey() + "=" + params.get(index).getValue());
                } else {
                    sb.append(params.get(index).getKey() + "=" + params.get(index).getValue() + "&");
                }
            }
            return sb.toString();
        }
        return null;

    }

    public String toJson(){
        StringBuilder sb = null;

        if (params != null) {
            sb = new StringBuilder();
            sb.append("{");
            // toJSONString quotes and escapes each key and value, so every value comes out as a
            // JSON string: a=1 and b=x give {"a":"1","b":"x"}, and an empty list gives {}.
            for (int index = 0; index < params.size(); index++) {
                if (index == params.size() - 1) {
                    sb.append(JSON.toJSONString(params.get(index).getKey())).append(":").append(JSON.toJSONString(params.get(index).getValue()));
                } else {
                    sb.append(JSON.toJSONString(params.get(index).getKey()))
                      .append(":")
                      .append(JSON.toJSONString(params.get(index).getValue()));
                    sb.append(",");
                }
            }
            sb.append("}");
            return sb.toString();
        }
        return null;
    }


    public void addFormDataPart(String key, String value) {
        //不能传null，但是可以传空字符串
        if (value == null) {
            value = "";
        }
        Part part = new Part(key, value);
        // Entries whose key is null or empty are silently skipped.
        if (!TextUtils.isEmpty(key) && !params.contains(part)) {
            params.add(part);
        }
    }




    /**
     * Parts returned through getParams can be changed in place with these setters, which alters
     * what toString and toJson produce.
     */
    public class Part {
        private String key;
        private String value;

        public Part(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
