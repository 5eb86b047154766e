/*
 * Shows a titled list where tapping a row reports it through the callback and closes the dialog.
 * It has no buttons, so closing it any other way reports nothing.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.alarm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.launcher.R;

import java.util.List;

/**
 * Customized dialog for selecting single value.
 * <p>Data passed back via {@link SelectionCallback} when an item is clicked.
 * <p>Closing the dialog (like back key/home key) will NOT call
 * {@link SelectionCallback}.
 */
final class SingleSelectDialog extends Dialog {
    private final Context context;
    private final int titleRes;
    private final List items;
    private final SelectionCallback callback;

    SingleSelectDialog(Context dialogContext, int titleRes,
                              Context context, List items,
                              SelectionCallback callback) {
        // dialogContext themes the window; context is kept for inflating rows in the adapter.
        super(dialogContext, R.style.Theme_CustomDialog);

        this.titleRes = titleRes;
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_advanced_move_desk_list_item);

        TextView title = (TextView) findViewById(R.id.btn_cancle);
        // A titleRes of -1 means no title, so the view is hidden instead of given text.
        if (this.titleRes == -1) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(this.titleRes);
        }

        ListView itemsList = (ListView) findViewById(R.id.hotwordFlatView);
        // Built in onCreate, so rows exist only once the dialog is shown.
        SingleSelectAdapter adapter = new SingleSelectAdapter(this, context,
                items, callback);
        itemsList.setAdapter(adapter);
    }
}
