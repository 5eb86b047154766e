package com.nd.hilauncherdev.framework.view.commonview;

/**
 * 标记接口
 */
public interface EmptyMarker {
}
