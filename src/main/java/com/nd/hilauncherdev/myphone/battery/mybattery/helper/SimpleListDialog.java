/*
 * A themed dialog that shows an optional title and a list backed by SimpleListAdapter. It wires no
 * buttons, so choices are reported only through the row click listeners.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.helper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

final class SimpleListDialog extends Dialog {
    private final int titleResId;
    private final Context adapterContext;
    private final List items;
    private final DownloadTaskListener listener;

    SimpleListDialog(Context context, int n, Context context2, List list, DownloadTaskListener downloadTaskListener) {
        // Uses the same theme as ListDialog.
        super(context, 2131492902);
        this.titleResId = n;
        this.adapterContext = context2;
        this.items = list;
        this.listener = downloadTaskListener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2130903375);
        TextView textView = (TextView)this.findViewById(2131165310);
        // A titleResId of -1 marks a dialog without a title, so the title view's visibility is
        // changed instead of loading text.
        if (this.titleResId == -1) {
            textView.setVisibility(8);
        } else {
            textView.setText(this.titleResId);
        }
        ((ListView)this.findViewById(2131165338)).setAdapter(new SimpleListAdapter(this, this.adapterContext, this.items, this.listener));
    }
}
