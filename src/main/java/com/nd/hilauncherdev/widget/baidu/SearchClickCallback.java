/*
 * Receives a hot-word click as a type code, a target and an extra string.
 */
package com.nd.hilauncherdev.widget.baidu;

public abstract interface SearchClickCallback {

    public abstract void onSearch(String s, String s1, String s2);
}
