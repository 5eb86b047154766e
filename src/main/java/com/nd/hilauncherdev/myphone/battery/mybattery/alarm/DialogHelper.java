/*
 * Opens three kinds of picker dialog: a percentage seek bar built through ViewFactory, a list that
 * closes on the first tap, and a list with a confirm view that keeps one or many choices. Each
 * reports its result through the SelectionCallback it is given. The two list dialogs get the same
 * context twice, once for the window and once for inflating rows.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.alarm;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.framework.ViewFactory;

import java.util.List;

/**
 * Utility class for displaying different types of dialogs.
 */
public final class DialogHelper {

    /**
     * The bar covers 10 to 50 percent. Its progress runs 0 to 40 and is offset by 10 here, in
     * SeekBarConfirmListener and in SeekBarTouchListener. For current 30 the thumb starts at 20.
     * SeekBar clamps values outside 10..50 to the nearest end.
     */
    public static void showPercentDialog(Context context, int current, SelectionCallback callback) {
        // Vertical gap that lifts the value popup above the bar; the width and height below size
        // the popup window.
        int topOffset = context.getResources().getDimensionPixelSize(R.dimen.label_popup_y);
        int width = context.getResources().getDimensionPixelSize(R.dimen.label_popup_width);
        int height = context.getResources().getDimensionPixelSize(R.dimen.label_popup_heigh);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tipContent = inflater.inflate(R.layout.pandahome_check_main_activity, null);
        // This text view inside the popup is the one SeekBarTouchListener fills with the live
        // percentage.
        final TextView tipTextView = (TextView) tipContent.findViewById(R.id.phone_call_openhf_view_for_ticket);
        final PopupWindow tipWindow = new PopupWindow(tipContent);
        tipWindow.setWidth(width);
        tipWindow.setHeight(height);

        String title = context.getString(R.string.battery_percent_dialog_title);
        String positiveButton = context.getString(R.string.button_ok);
        String negativeButton = context.getString(R.string.button_cancel);

        View seekBarView = inflater.inflate(R.layout.mybattery_powerusage_hardware_main, null);
        SeekBar seekBar = (SeekBar) seekBarView.findViewById(R.id.txtName);
        seekBar.setMax(40);
        seekBar.setProgress(current - 10);

        DialogInterface.OnClickListener noListener = new NoOpClickListener();
        DialogInterface.OnClickListener yesListener = new SeekBarConfirmListener(seekBar,
                callback);
        // The touch listener shows the percentage while dragging. The confirm listener reads the
        // final progress only when the positive button is pressed, and the negative button runs no
        // code of its own.
        View.OnTouchListener trackingListener = new SeekBarTouchListener(topOffset, tipTextView, tipWindow);
        seekBar.setOnTouchListener(trackingListener);
        Dialog progressDialog = ViewFactory.createCustomViewDialog(context, title, null, seekBarView,
                positiveButton, negativeButton, yesListener, noListener);
        progressDialog.show();
    }

    /**
     * Tapping a row reports it at once and closes the dialog; there is no confirm step.
     */
    public static void showSingleSelectDialog(Context context, int titleRes,
                                              List items, SelectionCallback callback) {
        SingleSelectDialog pd = new SingleSelectDialog(context, titleRes, context, items,
                callback);
        pd.show();
    }

    /**
     * With multi false only one row stays marked. Either way nothing is reported until the confirm
     * view is tapped.
     */
    public static void showMultiSelectDialog(Context context,
                                             int titleRes, List items, boolean multi, SelectionCallback callback) {
        MultiSelectDialog pd = new MultiSelectDialog(context, titleRes, context, items,
                multi, callback);
        pd.show();
    }
}
