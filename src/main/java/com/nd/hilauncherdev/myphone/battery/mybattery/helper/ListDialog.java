/*
 * A themed dialog that lays out a title, a list, and confirm and cancel buttons in onCreate. It
 * backs the list with ItemListAdapter and wires each button to a listener that receives this
 * dialog. The selection fields are package-private so the adapter and ItemClickListener can update
 * them directly.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.helper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class ListDialog extends Dialog {
    private final boolean multiSelect;
    private final Context adapterContext;
    private final int titleResId;
    /**
     * Holds the chosen items in multi-select mode, and ItemListAdapter clears and refills it each
     * time it is constructed.
     */
    List selectedItems = new ArrayList();
    /**
     * The single choice in single-select mode, null until a checked row is drawn or a row is
     * tapped.
     */
    PatternOption selectedItem;
    private final List items;
    private final DownloadTaskListener listener;

    ListDialog(Context context, int n, Context context2, List list, boolean bl, DownloadTaskListener downloadTaskListener) {
        super(context, 2131492902);
        this.titleResId = n;
        this.adapterContext = context2;
        this.items = list;
        this.multiSelect = bl;
        this.listener = downloadTaskListener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2130903074);
        ((TextView)this.findViewById(2131165310)).setText(this.titleResId);
        ((ListView)this.findViewById(2131165338)).setAdapter(new ItemListAdapter(this, this.adapterContext, this.items, this.multiSelect));
        this.findViewById(2131165340).setOnClickListener(new ListDialogConfirmListener(this, this.listener));
        this.findViewById(2131165341).setOnClickListener(new ListDialogCancelListener(this));
    }
}
