/*
 * Converts JSON into objects with Gson, returning null instead of throwing when parsing fails.
 * jsonBean picks the "data" member of a server response and hands it to convertBean, which parses
 * the object's text with a null-serializing Gson. json2List parses a string through one shared
 * Gson instance.
 */
package com.ralrivio.parallelwitkey.utils;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：JSON操作工具类
 */

public class JsonUtil {

    private final static String TAG = "JsonUtil";

    private static final Gson GSON = new Gson();
    /********************
     * 解析服务器的数据（data） 将json直接解析成对象
     *
     * @param jsonObject  JSONObject
     * @param clazz 目标类型
     * @return 解析出的对象
     */
    public static <T> T jsonBean(JSONObject jsonObject, Class<T> clazz) {
        try {
            // Returns null when "data" is absent, JSON null, or an array or primitive rather than
            // an object. The Class argument reaches the Type overload of convertBean.
            if (!jsonObject.isNull("data")) {
                if (jsonObject.get("data") instanceof JSONObject) {
                    return convertBean(jsonObject.getJSONObject("data"), clazz);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param jsonObject 需要解析的json
     * @return 一个实体对象
     */
    public static <T> T convertBean(JSONObject jsonObject) {
        Type type = new TypeToken<T>() {}.getType();
        return convertBean(jsonObject,type);
    }

    /**
     * @param jsonObject  需要解析的json
     * @param type 要解析成的类型
     * @return 一个实体对象
     */
    public static <T> T convertBean(JSONObject jsonObject, Type type) {
        T bean = null;
        try {
            // A new Gson is built on every call; any parse exception is logged and null is
            // returned.
            Gson gson = new GsonBuilder().serializeNulls().create();
            if (jsonObject != null && !jsonObject.equals("") && !jsonObject.equals("null")) {
                String jsonStr = jsonObject.toString();
                bean = gson.fromJson(jsonStr, type);
            } else {
                Log.i(TAG, "jsonBean: gson为空");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return bean;
    }

    /**
     * @param str  json
     * @param type 适用任意支持类型
     * @return 集合
     */
    public static <E> List<E> json2List(String str, Type type) {
        try {
            // Any exception yields null, so null can mean malformed input as well as a JSON null.
            return GSON.fromJson(str, type);
        } catch (Exception e) {

        }
        return null;

    }
}
