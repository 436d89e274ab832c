/*
 * Calls a static method declared directly on a class, looked up by each argument's exact runtime
 * class, after opening its access.
 */
package com.rensavex.core.util.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射调用工具
 */
public final class Reflector {

    private Reflector() {
    }

    /**
     * 调用静态方法，参数类型取自各参数的类
     */
    public static Object invokeStatic(Class<?> clazz, String methodName, Object[] args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            // A null argument throws NullPointerException, and parameters declared as primitives
            // or supertypes don't match.
            types[i] = args[i].getClass();
        }
        Method method = clazz.getDeclaredMethod(methodName, types);
        method.setAccessible(true);
        return method.invoke(null, args);
    }
}
