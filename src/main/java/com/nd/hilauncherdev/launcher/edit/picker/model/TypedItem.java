/*
 * Picker entry carrying a kind code and a string value; kind starts at 0 and value at "0" until
 * PickerItems sets them.
 */
package com.nd.hilauncherdev.launcher.edit.picker.model;

/**
 * 指定类型的Item
 * 
 */
public final class TypedItem extends BaseItem {
	
	private int kind = 0;
	
	private String value = "0";
	
	
	public final int getKind() {
		
		return kind;
	}
	
	public final void setKind(int kind) {
		
		this.kind = kind;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final String getValue() {
		return value;
	}
}
