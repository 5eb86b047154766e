/*
 * Builds and shows three kinds of dialog: a checkable list, a plain tappable list and a slider
 * dialog. Each one hands the user's choice to a DownloadTaskListener through the listener objects
 * it creates. The two list dialogs are Dialog subclasses that build their own content in onCreate.
 * The slider dialog is put together here from inflated layouts and a popup window and is shown
 * through ViewFactory.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.ViewFactory;

import java.util.List;

public final class DialogHelper {
    public static void showListDialog(Context context, int titleResId, List items, boolean multiSelect, DownloadTaskListener listener) {
        // The same context is passed both as the dialog's own context and as the context its list
        // adapter inflates rows with.
        new ListDialog(context, titleResId, context, items, multiSelect, listener).show();
    }

    public static void showSeekBarDialog(Context context, int initialProgress, DownloadTaskListener listener) {
        int touchOffset = context.getResources().getDimensionPixelSize(2131296442);
        int popupWidth = context.getResources().getDimensionPixelSize(2131296439);
        int popupHeight = context.getResources().getDimensionPixelSize(2131296440);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        View popupLayout = layoutInflater.inflate(2130903278, null);
        TextView popupTextView = (TextView) popupLayout.findViewById(2131166326);
        PopupWindow popupWindow = new PopupWindow(popupLayout);
        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(popupHeight);

        String dialogTitle = context.getString(2131429780);
        String positiveText = context.getString(2131427373);
        String negativeText = context.getString(2131427374);
        View contentView = layoutInflater.inflate(2130903229, null);
        SeekBar seekBar = (SeekBar) contentView.findViewById(2131165375);
        // The slider runs from 0 to 40 and the stored value is offset by 10. An initialProgress of
        // 30 starts the thumb at 20, and values from 10 to 50 fit the full track.
        seekBar.setMax(40);
        seekBar.setProgress(initialProgress - 10);

        SeekBarCancelListener cancelListener = new SeekBarCancelListener();
        SeekBarConfirmListener confirmListener = new SeekBarConfirmListener(seekBar, listener);
        // The popup window, its text view and a pixel offset are built once per dialog here and
        // handed to the touch listener attached to the slider.
        SeekBarTouchListener touchListener = new SeekBarTouchListener(touchOffset, popupTextView, popupWindow);
        seekBar.setOnTouchListener(touchListener);
        ViewFactory.createDialogWithView(context, dialogTitle, null, contentView, positiveText, negativeText, confirmListener, cancelListener).show();
    }

    public static void showSimpleListDialog(Context context, int titleResId, List items, DownloadTaskListener listener) {
        new SimpleListDialog(context, titleResId, context, items, listener).show();
    }
}
