/*
 * Callback pair: returns an untyped suggestion list and receives a chosen PositionBinding
 * suggestion.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.hilauncherdev.drawer.view.searchbox.model.PositionBinding;

import java.util.List;

public interface NavigationHotwordListener {
    List getSuggestions();

    void onSuggestionSelected(PositionBinding suggestion);
}
