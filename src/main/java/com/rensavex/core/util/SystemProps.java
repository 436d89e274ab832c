/*
 * Reads Android system properties by reflectively calling the static get(key, default) on
 * android.os.SystemProperties. The looked-up Class is cached in a static field after the first
 * success. Any failure, from a missing class to an invocation error, is printed, and the caller's
 * default is returned.
 */
package com.rensavex.core.util;

import com.rensavex.core.util.reflect.Reflector;

import java.lang.reflect.InvocationTargetException;

/**
 * 描述: 获取系统相关属性
 */

public class SystemProps {

	private static Class<?> systemPropertiesClass;

	private static Class getSystemPropertiesClass() throws ClassNotFoundException {
		if (systemPropertiesClass == null) {
			systemPropertiesClass = Class.forName("android.os.SystemProperties");
		}
		return systemPropertiesClass;
	}

	private static String invokeGetProperty(String key, String def) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, ClassNotFoundException {
		return (String) Reflector.invokeStatic(getSystemPropertiesClass(), "get", new Object[]{key, def});
	}

	public static String get(String key, String defaultValue) {
		try {
			return invokeGetProperty(key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

}
