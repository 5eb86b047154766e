/*
 * Holds a present's URL, title and parameter map as plain mutable fields with getters and setters
 * and no checks, so any of them may be null until set.
 */
package com.telmemex.pandahome.present;

import java.util.Map;

/**
 * Present information
 */
public final class PresentInfo {
    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final Map getParams() {
        return this.params;
    }

    public final void setParams(Map params) {
        this.params = params;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    private String url;
    private String title;
    private Map params;
}
