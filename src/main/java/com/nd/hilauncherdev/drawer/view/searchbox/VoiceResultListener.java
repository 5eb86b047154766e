/*
 * Callback receiving the query text chosen from voice search results.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

public interface VoiceResultListener {
    void onResultSelected(CharSequence query);
}
