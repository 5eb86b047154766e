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
}
