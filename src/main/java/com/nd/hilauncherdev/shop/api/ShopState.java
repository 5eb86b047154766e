package com.nd.hilauncherdev.shop.api;

import com.nd.hilauncherdev.net.HttpResponse2;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 主题商城状态信息（已选择的主题，用户信息等）
 */
public final class ShopState implements Serializable {

	// REM: 统计信息
	private PageInfo stats = new PageInfo();

	// REM: 用户信息
	private HttpResponse2 profile = new HttpResponse2();

	// REM: 被用户选中的条目
	public ArrayList selectedItems = new ArrayList();

	/** The items the server's answer listed. */
	public ArrayList items = new ArrayList();

	// REM: 是否被修改过
	public boolean dirty = false;

	public final PageInfo getStats() {
		return stats;
	}

	public final HttpResponse2 getProfile() {
		return profile;
	}

	/**
	 * Takes the server's answer as this state's profile; a null argument is ignored.
	 */
	public void mergeProfile(final HttpResponse2 rs) {
		if (rs != null) {
			profile = rs;
		}
	}

	@Override
	public final String toString() {
		// The text comes entirely from the profile; stats and selectedItems are not included.
		return profile.toString();
	}

}
