package com.nd.hilauncherdev.launcher.edit.picker.model;

/**
 * 有类型标签的PickerItem
 * 
 */

public final class TypedPickerItem extends BasePickerItem {
	/**
	 * Defaults are type 0 and tag "0" until the setters are called. The loader sets the type to 1
	 * for themes, 4 for transitions and 5 for patterns.
	 */
	private int type = 0;
	private String tag = "0";

	/**
	 * @return the type
	 */
	public final int getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public final void setType(final int type) {
		this.type = type;
	}

	/**
	 * @return the tag
	 */
	public final String getTag() {
		return tag;
	}

	/**
	 * @param tag
	 *            the tag to set
	 */
	public final void setTag(final String tag) {
		this.tag = tag;
	}

}
