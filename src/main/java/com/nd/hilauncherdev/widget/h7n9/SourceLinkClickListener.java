/*
 * Opens a fixed web page through ActivityLauncher.openUrl when the link icon on the H7N9 widget is
 * tapped.
 */
package com.nd.hilauncherdev.widget.h7n9;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class SourceLinkClickListener implements View.OnClickListener {

    final H7N9Widget widget;

    SourceLinkClickListener(H7N9Widget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View arg0) {
        // Uses the widget's context, so the page opens from whichever context hosts the widget.
        ActivityLauncher.openUrl(widget.getContext(), "http://www.chinacdc.cn/jkzt/crb/rgrgzbxqlg_5295/rgrqlgyp/");
    }
}
