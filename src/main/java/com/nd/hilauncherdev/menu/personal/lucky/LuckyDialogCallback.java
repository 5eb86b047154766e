/*
 * Handles the award dialog's three actions for the activity. On submit, the dialog closes at once
 * when the activity needs no input. Otherwise null or blank text shows a toast, and other text
 * opens a confirmation dialog whose confirm button passes the text on. Share opens a web page for
 * the current session and activity, and confirm delegates to the activity.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;

final class LuckyDialogCallback implements AwardDialogListener {

    final LuckyMainActivity activity;

    LuckyDialogCallback(LuckyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubmit(Dialog dialog, String text) {
        if(this.activity.needInput) {
            if(text != null) {
                // Because of trim(), text made only of spaces counts as blank and falls through to
                // the toast.
                if(!text.trim().equals("")) {
                    String message = String.format(this.activity.getString(2131428962), new Object[]{text});
                    DialogInterface.OnClickListener cancelListener = new CancelClickListener(this);
                    DialogInterface.OnClickListener confirmListener = new ConfirmClickListener2(this, text, dialog);
                    ViewFactory.createLabeledDialog(this.activity.context, this.activity.getString(2131427412), message, this.activity.getText(2131428963), this.activity.getText(2131427373), cancelListener, confirmListener).show();
                    // This return skips the toast, and the input dialog stays open until the
                    // confirm listener dismisses it.
                    return;
                }
            }

            DeviceUtils.makeToast(this.activity.context, this.activity.getString(2131428961)).show();
        }
        else {
            dialog.dismiss();
        }
    }

    @Override
    public final void onShare() {
        Intent intent = new Intent(this.activity.context, LuckyWebActivity.class);
        // String.format writes a null session or activity id into the URL as the text "null".
        String url = String.format("http://service.example/activity/WheelHistory.aspx?ProtocolVersion=2.0&SessionId=%s&ActivityId=%s", new Object[]{this.activity.sessionId, this.activity.activityId});
        // The URL and the title travel to the web activity as extras under the keys web_url and
        // title_str.
        intent.putExtra("web_url", url);
        intent.putExtra("title_str", this.activity.getString(2131428968));
        this.activity.startActivity(intent);
    }

    @Override
    public final void onConfirm() {
        LuckyMainActivity.access$4200(activity);
    }

}
