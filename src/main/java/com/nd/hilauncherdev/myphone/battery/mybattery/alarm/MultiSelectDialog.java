/*
 * Shows a titled list of OptionItem rows with a confirm view and a cancel view. The adapter built
 * in onCreate and the row listeners write into selectedItems and selectedItem. The confirm
 * listener hands these to the callback before closing; the cancel view only closes. Because
 * onCreate runs when the dialog is first shown, these fields are filled only from then on.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.alarm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Customized dialog for selecting single or multiple value.
 * <p>Item containers are controllable via
 * {@link OptionItem#selected} property.
 * <p>Data passed back via {@link SelectionCallback} on positive button click.
 * <p>Negative button and close activity(like back key/home key) will NOT call
 * {@link SelectionCallback}.
 */
final class MultiSelectDialog extends Dialog {
    /**
     * Chosen items in multi mode, cleared and refilled by the adapter constructor.
     */
    List selectedItems = new ArrayList();
    /**
     * Chosen item in single mode, set by the adapter while drawing or by a row tap.
     */
    OptionItem selectedItem;

    private final Context context;
    private final int titleRes;
    private final List items;
    private final boolean multiSelect;
    private final SelectionCallback callback;

    MultiSelectDialog(Context dialogContext, int titleRes,
                             Context context, List items, boolean multi,
                             SelectionCallback callback) {
        super(dialogContext, R.style.Theme_CustomDialog);

        this.titleRes = titleRes;
        this.context = context;
        this.items = items;
        this.multiSelect = multi;
        this.callback = callback;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baidu_widget_view);
        TextView title = (TextView) findViewById(R.id.btn_cancle);
        title.setText(this.titleRes);
        ListView itemsList = (ListView) findViewById(R.id.hotwordFlatView);
        // Creating the adapter here seeds selectedItems, so it happens before the confirm view can
        // be tapped.
        MultiSelectAdapter adapter = new MultiSelectAdapter(this, context,
                items, multiSelect);
        itemsList.setAdapter(adapter);
        View okView = findViewById(R.id.dialog_control);
        View.OnClickListener okListener = new MultiSelectConfirmListener(
                this, callback);
        okView.setOnClickListener(okListener);
        View cancelView = findViewById(R.id.dialog_confirm);
        cancelView.setOnClickListener(new DismissClickListener(this));
    }

}
