/*
 * A mutable pair of public key and value strings.
 */
package com.nd.hilauncherdev.shop.model;

/**
 * 键值对
 */
public final class LabelPair {
    public String key;
    public String value;
    
}
