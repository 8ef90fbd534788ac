/*
 * Reads a reflected method's generic return type and unwraps its first type argument, so callers
 * learn the type a parameterized return carries.
 */
package com.ralrivio.parallelwitkey.utils;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 反射获取接口方法返回值的泛型类型
 */
public class ClassTypeReflect {

    /**
     * 接口方法返回 Flowable&lt;T&gt; 等泛型类型时为 T（如 BaseResponse&lt;UserBean&gt;），
     * 不是泛型时为返回类型本身
     */
    public static Type getMethodReturnClassType(Method method) {
        Type returnType = method.getGenericReturnType();
        if (returnType instanceof ParameterizedType) {
            // For a two-argument type such as Map<K, V>, only K is returned.
            return ((ParameterizedType) returnType).getActualTypeArguments()[0];
        }
        return returnType;
    }
}
