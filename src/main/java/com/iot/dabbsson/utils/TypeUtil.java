package com.iot.dabbsson.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeUtil {

    private TypeUtil() {
    }

    /**
     * The index-th type argument of the nearest generic superclass of the object's class, e.g.
     * the view model class of a BaseActivity&lt;Binding, ViewModel&gt; subclass for index 1.
     */
    public static Type getType(Object o, int index) {
        Class<?> clz = o.getClass();
        while (clz != null && clz != Object.class) {
            Type type = clz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index < args.length) {
                    Type arg = args[index];
                    return arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg;
                }
            }
            clz = clz.getSuperclass();
        }
        return null;
    }
}
