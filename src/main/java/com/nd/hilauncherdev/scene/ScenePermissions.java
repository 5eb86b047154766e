package com.nd.hilauncherdev.scene;

import java.util.HashMap;
import java.util.Map;

/**
 * 桌面场景-场景权限
 *
 */
public final class ScenePermissions {
	/** Map对象 */
	private Map values;
	
	/**
	 * 根据key/value增加权限数据
	 */
	public final void put(String key, String value) {
		if (values == null) {
			values = new HashMap();
		}
		values.put(key, value);
	}
	
	/** Whether the scene grants no permission at all. */
	public final boolean isEmpty() {
		return values == null || values.isEmpty();
	}

	/**
	 * 是否拥有1000权限
	 */
	public final boolean isPerm1000Granted() {
		// A permission counts only when its value is exactly the string "1". Missing values or no
		// map mean not granted.
		return values == null ? false : "1".equals(values.get("perms_1000"));
	}
	
	/**
	 * Whether the scene hides the dock bar: the scene's 1000 permission (a reading; no scene file
	 * in the tree tells which permission it is).
	 */
	public final boolean isDockbarHidden() {
		return isPerm1000Granted();
	}

	/**
	 * 是否拥有1003权限
	 * 
	 */
	public final boolean isPerm1003Granted() {
		return values == null ? false : "1".equals(values.get("perms_1003"));
	}

	/**
	 * Whether icons show their text below them, so that holes move down by half the text height:
	 * the scene's 1003 permission (a reading; no scene file in the tree tells which it is).
	 */
	public final boolean isBottomText() {
		return isPerm1003Granted();
	}
}
