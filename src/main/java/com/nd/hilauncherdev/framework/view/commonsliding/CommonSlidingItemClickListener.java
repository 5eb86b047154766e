package com.nd.hilauncherdev.framework.view.commonsliding;

/**
 * CommonSlidingListener2 under the name some callers use.
 */
public interface CommonSlidingItemClickListener extends CommonSlidingListener2 {
}
