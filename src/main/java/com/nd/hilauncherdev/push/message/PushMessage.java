package com.nd.hilauncherdev.push.message;

import com.nd.hilauncherdev.kitset.util.StringUtils;

/**
 * <p>推送消息内容。
 */
public final class PushMessage extends PushMessageBase {

	/** 静默状态 */
	private boolean silent;

	/**
	 * These three are plain strings set from outside; getFlag does not read them.
	 */
	private String pkgName;
	private String className;
	private String tag;

	private String pageUrl;
	private String pageName;

	private String extra;

	/**
	 * Gets the value of extra.
	 * 
	 * @return Returns the extra.
	 */
	public final String getExtra() {
		return extra;
	}

	/**
	 * Sets the extra attribute value.
	 * 
	 * @param extra
	 *            The extra to set.
	 */
	public final void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * Gets the value of silent.
	 * 
	 * @return Returns the silent.
	 */
	public final boolean isSilent() {
		return silent;
	}

	/**
	 * Sets the silent attribute value.
	 * 
	 * @param silent
	 *            The silent to set.
	 */
	public final void setSilent(boolean silent) {
		this.silent = silent;
	}

	/**
	 * Gets the value of pkgName.
	 * 
	 * @return Returns the pkgName.
	 */
	public final String getPkgName() {
		return pkgName;
	}

	/**
	 * Sets the pkgName attribute value.
	 * 
	 * @param pkgName
	 *            The pkgName to set.
	 */
	public final void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	/**
	 * Gets the value of className.
	 * 
	 * @return Returns the className.
	 */
	public final String getClassName() {
		return className;
	}

	/**
	 * Sets the className attribute value.
	 * 
	 * @param className
	 *            The className to set.
	 */
	public final void setClassName(String className) {
		this.className = className;
	}

	/**
	 * Gets the value of tag.
	 * 
	 * @return Returns the tag.
	 */
	public final String getTag() {
		return tag;
	}

	/**
	 * Sets the tag attribute value.
	 * 
	 * @param tag
	 *            The tag to set.
	 */
	public final void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Gets the value of pageUrl.
	 * 
	 * @return Returns the pageUrl.
	 */
	public final String getPageUrl() {
		return pageUrl;
	}

	/**
	 * Sets the pageUrl attribute value.
	 * 
	 * @param pageUrl
	 *            The pageUrl to set.
	 */
	public final void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	/**
	 * Gets the value of pageName.
	 * 
	 * @return Returns the pageName.
	 */
	public final String getPageName() {
		return pageName;
	}

	/**
	 * Sets the pageName attribute value.
	 * 
	 * @param pageName
	 *            The pageName to set.
	 */
	public final void setPageName(String pageName) {
		this.pageName = pageName;
	}

	/**
	 * Overrides the base rule, which reads typeCode, and ignores typeCode entirely. Checks run in
	 * a fixed order: pageUrl first, then pageName, then headline or subhead. For example, a
	 * message with both pageUrl and headline set gives 4. With all four empty or null it gives 2,
	 * a value the base class never returns.
	 */
	@Override
	public final int getFlag() {
		if (!StringUtils.isEmpty((CharSequence) this.pageUrl)) {
			return 4;
		} else if (!StringUtils.isEmpty((CharSequence) this.pageName)) {
			return 8;
		} else if (!StringUtils.isEmpty((CharSequence) this.getHeadline())
				|| !StringUtils.isEmpty((CharSequence) this.getSubhead())) {
			return 1;
		} else {
			return 2;
		}
	}


	// The floating tip's names for the message's parts.

	/** 2 for a picture message (type code "2"), 0 for text. */
	public final int getType() {
		return "2".equals(getTypeCode()) ? 2 : 0;
	}

	public final String getTitle() {
		return getHeadline();
	}

	public final String getContent() {
		return getSubhead();
	}

	/** The saved icon or picture file. */
	public final String getImagePath() {
		return getTargetUrl();
	}

	/** What a tap opens (an intent uri or an address) and the message id, for the redirect. */
	public final String getActionType() {
		return getBody();
	}

	public final int getActionData() {
		return getPriority();
	}
}
