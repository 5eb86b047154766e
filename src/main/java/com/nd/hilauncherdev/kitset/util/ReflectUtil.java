package com.nd.hilauncherdev.kitset.util;

import java.lang.reflect.Field;

/**
 * Fields read by name (those of older systems' classes).
 */
public final class ReflectUtil {

	/** The value of the object's field of that name; null when it has none. */
	public static Object getFieldValue(Object object, String name) {
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				return null;
			}
		}
		return null;
	}
}
