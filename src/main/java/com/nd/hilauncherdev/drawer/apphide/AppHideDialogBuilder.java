/*
 * Collects a message, one button label with its listener and an optional custom view, then
 * create() inflates a fixed layout into an AppHideDialog and fills it from whatever was set. The
 * setters only store values and return the builder for chaining, so they must all run before
 * create() to have any effect. A button click goes through DialogButtonClickListener, which reads
 * this builder's listener field when the click happens.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AppHideDialogBuilder {
    private Context context;
    /**
     * Package-private because DialogButtonClickListener reads it from the builder at click time
     * rather than copying it.
     */
    DialogInterface.OnClickListener listener;
    private String buttonText;
    private String message;
    private View contentView;

    public AppHideDialogBuilder(Context context) {
        this.context = context;
    }

    public final AppHideDialog create() {
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AppHideDialog appHideDialog = new AppHideDialog(this.context);
        View inflate = layoutInflater.inflate(R.layout.app_classify_rollback, null);
        appHideDialog.addContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Without button text the button is hidden (GONE), so it takes no space in the layout.
        if (this.buttonText != null) {
            ((Button) inflate.findViewById(R.id.dialogLayoutBtnOne)).setText(this.buttonText);
            inflate.findViewById(R.id.dialogLayoutBtnOne).setVisibility(View.VISIBLE);
            // Button text without a listener shows a button that does nothing when tapped.
            if (this.listener != null) {
                ((Button) inflate.findViewById(R.id.dialogLayoutBtnOne)).setOnClickListener(new DialogButtonClickListener(this, appHideDialog));
            }
        } else {
            inflate.findViewById(R.id.dialogLayoutBtnOne).setVisibility(View.GONE);
        }
        if (this.message != null) {
            ((TextView) inflate.findViewById(R.id.dialogLayoutTxtMsg)).setText(this.message);
        }
        // A custom view replaces all existing children of the wrapper rather than being added
        // after them.
        if (this.contentView != null) {
            ((LinearLayout) inflate.findViewById(R.id.dialogLayoutLLWrapCustomContent)).removeAllViews();
            ((LinearLayout) inflate.findViewById(R.id.dialogLayoutLLWrapCustomContent)).addView(this.contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        appHideDialog.setContentView(inflate);
        return appHideDialog;
    }

    public final AppHideDialogBuilder setMessage(int msgId) {
        // The String cast requires a plain, unstyled string resource; getText returns a styled
        // CharSequence for styled text, and casting that to String throws ClassCastException.
        this.message = (String) this.context.getText(msgId);
        return this;
    }

    public final AppHideDialogBuilder setPositiveButton(int btnTextId, DialogInterface.OnClickListener onClickListener) {
        this.buttonText = (String) this.context.getText(btnTextId);
        this.listener = onClickListener;
        return this;
    }

    public final AppHideDialogBuilder setCustomView(View view) {
        this.contentView = view;
        return this;
    }
}
