/*
 * Starts a phone call when a search result is clicked. It dials the result's summary text as a
 * tel: URI through the panel's context.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;

final class CallClickListener implements View.OnClickListener {
	
	final SearchResultPanel panel;
	
    private final SearchResult item;

    CallClickListener(SearchResultPanel panel, SearchResult result) {
    	super();
    	
        this.panel = panel;
        this.item = result;
    }

    @Override
    public final void onClick(View view) {
        // ACTION_CALL places the call at once rather than opening the dialer, so it needs the
        // platform's call permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + this.item.getSummary()));
        this.panel.context.startActivity(intent);
    }
}
