/*
 * Mutable holder for a title, subtitle and summary. Each starts as an empty string rather than
 * null, so the getters return non-null values until a setter stores null.
 */
package com.app.almanac;

public final class TripleText {
    private String subtitle = "";
    private String summary = "";
    private String title = "";

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }
}
