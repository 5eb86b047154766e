/*
 * Declares getId, giving an implementing object's identifier as a string.
 */
package com.nd.hilauncherdev.shop.model;

/**
 * 可标识的对象接口
 */
public interface Identifiable {
    public String getId();
}
