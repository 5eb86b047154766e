/*
 * Single callback that takes no arguments and returns nothing, so implementers learn nothing about
 * the action beyond the call itself.
 */
package com.nd.hilauncherdev.framework.view;

/**
 * 动作监听器
 */
public interface OnActionListener {
    void onAction();
}
