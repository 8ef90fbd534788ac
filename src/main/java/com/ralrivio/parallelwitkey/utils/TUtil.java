/*
 * Reflection helpers that build or look up classes and return null instead of throwing.
 */
package com.ralrivio.parallelwitkey.utils;

import android.util.Log;

import java.lang.reflect.ParameterizedType;

public class TUtil {
    private static String TAG = TUtil.class.getSimpleName();

    /**
     * Reads the i-th type argument of the runtime class's direct generic superclass and calls its
     * no-argument constructor, so for X extends Base<P, M>, getT(x, 0) builds a P. Any failure
     * yields null, logged only for indexes 0 and 1.
     */
    public static <T> T getT(Object o, int i) {
        T t = null;
        try {
            t = (T) ((Class) ((ParameterizedType) o.getClass()
                                                .getGenericSuperclass()).getActualTypeArguments()[ i ])
                    .newInstance();
        } catch (Exception e) {
            if (i == 0) {
                Log.i(TAG, "getT: mPresenter 获取失败");
            } else if (i == 1) {
                Log.i(TAG, "getT: mModel 获取失败");
            }
        }
        return t;
    }

    public static Class<?> forName(String classType) {
        Class<?> forName = null;
        try {
            forName = Class.forName(classType);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return forName;
    }
}
