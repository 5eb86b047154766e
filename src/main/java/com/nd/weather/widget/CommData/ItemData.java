/*
 * Plain value holder pairing a main text and a subtext with a caller-supplied tag object and a
 * dirty flag that clearDirty resets to false.
 */
package com.nd.weather.widget.CommData;

public final class ItemData {
	private String text;
	private String subText;
	
	private boolean dirty;
	
	private Object tag;
	
	
	public void setText(String text) {
		this.text = text;
	}
	
	
	public void setTag(Object tag) {
		this.tag = tag;
	}
	
	public Object getTag() {
		return tag;
	}
	
	
	public void setSubText(String subText) {
		this.subText = subText;
	}
	
	public String getSubText() {
		return this.subText;
	}
	
	public boolean isDirty() {
		return this.dirty;
	}
	
	public void clearDirty() {
		this.dirty = false;
	}
	
	
	public String getText() {
		return this.text;
	}
}
