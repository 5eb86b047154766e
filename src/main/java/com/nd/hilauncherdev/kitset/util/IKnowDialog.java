/*
 * Shows a one-button message dialog. The text passed to the constructor is written into the
 * layout's text view in onCreate, and the button dismisses the dialog through a
 * DialogDismissListener.
 */
package com.nd.hilauncherdev.kitset.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.android.launcher.R;

final class IKnowDialog extends Dialog  {
    /**
     * Assigned only in onCreate, so this and okButton stay null until onCreate has run.
     */
    public TextView messageView;

    private final String message;
    public Button okButton;

    IKnowDialog(Context context,int theme, String msg) {
        super(context, theme);
        message = msg;

    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.myphone_iknow_dialog_view);

        messageView = (TextView)findViewById(R.id.app_running_dialog_text);
        messageView.setText(message);

        okButton = (Button)findViewById(R.id.app_running_dialog_btn);
        okButton.setOnClickListener(new DialogDismissListener(this));
    }
}
