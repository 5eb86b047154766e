/*
 * Callback that receives the text of a suggestion the user picked, as used by the voice popup's
 * row click listener.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

public interface SuggestionSelectListener {
    void onSuggestionPicked(CharSequence charSequence);
}
