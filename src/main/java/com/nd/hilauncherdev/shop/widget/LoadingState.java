package com.nd.hilauncherdev.shop.widget;

/**
 * What a LoadingStateView shows.
 */
public enum LoadingState {
	NetError, NoData, Loading, None
}
