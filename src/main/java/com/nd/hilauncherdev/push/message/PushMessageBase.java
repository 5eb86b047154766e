package com.nd.hilauncherdev.push.message;

import com.nd.hilauncherdev.kitset.util.StringUtils;

/**
 * <p>推送消息基础内容。
 */
public class PushMessageBase {
	
	/** 显示状态 */
	private boolean enabled = false;

	/** 可见状态 */
	private boolean visible = false;
	
	/**
	 * priority and count are stored as given, with no range check.
	 */
	private int priority;
	
	private String headline;
	private String subhead;
	private String body;
	private String iconUrl;
	private String targetUrl;
	private String typeCode;
	private int count;
	
	/**
	 * Gets the value of priority.
	 * 
	 * @return Returns the priority.
	 */
	public final int getPriority() {
		return priority;
	}

	/**
	 * Sets the priority attribute value.
	 * 
	 * @param priority The priority to set.
	 */
	public final void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Gets the value of visible.
	 * 
	 * @return Returns the visible.
	 */
	public final boolean isVisible() {
		return visible;
	}

	/**
	 * Sets the visible attribute value.
	 * 
	 * @param visible The visible to set.
	 */
	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Gets the value of enabled.
	 * 
	 * @return Returns the enabled.
	 */
	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * Sets the enabled attribute value.
	 * 
	 * @param enabled The enabled to set.
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Gets the value of headline.
	 * 
	 * @return Returns the headline.
	 */
	public final String getHeadline() {
		return headline;
	}

	/**
	 * Sets the headline attribute value.
	 * 
	 * @param headline The headline to set.
	 */
	public final void setHeadline(String headline) {
		this.headline = headline;
	}

	/**
	 * Gets the value of subhead.
	 * 
	 * @return Returns the subhead.
	 */
	public final String getSubhead() {
		return subhead;
	}

	/**
	 * Sets the subhead attribute value.
	 * 
	 * @param subhead The subhead to set.
	 */
	public final void setSubhead(String subhead) {
		this.subhead = subhead;
	}

	/**
	 * Gets the value of body.
	 * 
	 * @return Returns the body.
	 */
	public final String getBody() {
		return body;
	}

	/**
	 * Sets the body attribute value.
	 * 
	 * @param body The body to set.
	 */
	public final void setBody(String body) {
		this.body = body;
	}

	/**
	 * Gets the value of iconUrl.
	 * 
	 * @return Returns the iconUrl.
	 */
	public final String getIconUrl() {
		return iconUrl;
	}

	/**
	 * Sets the iconUrl attribute value.
	 * 
	 * @param iconUrl The iconUrl to set.
	 */
	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * Gets the value of targetUrl.
	 * 
	 * @return Returns the targetUrl.
	 */
	public final String getTargetUrl() {
		return targetUrl;
	}

	/**
	 * Sets the targetUrl attribute value.
	 * 
	 * @param targetUrl The targetUrl to set.
	 */
	public final void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	/**
	 * Gets the value of typeCode.
	 * 
	 * @return Returns the typeCode.
	 */
	public final String getTypeCode() {
		return typeCode;
	}

	/**
	 * Sets the typeCode attribute value.
	 * 
	 * @param typeCode The typeCode to set.
	 */
	public final void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	/**
	 * Gets the value of count.
	 * 
	 * @return Returns the count.
	 */
	public final int getCount() {
		return count;
	}

	/**
	 * Sets the count attribute value.
	 * 
	 * @param count The count to set.
	 */
	public final void setCount(int count) {
		this.count = count;
	}

	/**
	 * Only the exact strings "4" and "8" map to 4 and 8. Any other typeCode, including null or
	 * empty, gives 1, so " 4" gives 1.
	 */
	public int getFlag() {
		if (!StringUtils.isEmpty((CharSequence) this.typeCode)) {
			if ("4".equals(this.typeCode)) {
				return 4;
			} else if ("8".equals(this.typeCode)) {
				return 8;
			} else {
				return 1;
			}
		} else {
			return 1;
		}
	}
	
}
