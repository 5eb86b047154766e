/*
 * Holds one row of data for an AvailableTimeAdapter: a title, its content text and a highlight
 * flag, all set in the constructor.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

final class AvailableTimeItem {
    final AvailableTimeAdapter adapter;
    String content;

    boolean highlight;

    String title;

    public AvailableTimeItem(AvailableTimeAdapter adapter, String title, String content, boolean highlight) {
        this.adapter = adapter;
        this.title = title;
        this.content = content;
        this.highlight = highlight;
    }
}
