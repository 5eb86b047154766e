/*
 * Send button of the feedback dialog: it reads the errorinfo field and reports the text when it is
 * not blank, and warns the user otherwise.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.shop.util.ShopHintHelper;

final class FeedbackSubmitListener implements DialogInterface.OnClickListener {
    private final View dialogView;
    final FeedbackDialogListener parent;

    FeedbackSubmitListener(FeedbackDialogListener parent, View view) {
        this.parent = parent;
        dialogView = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The field is looked up in the view the dialog was built with.
        String input = ((EditText) dialogView.findViewById(R.id.errorinfo)).getText().toString();
        // Whitespace-only text such as "   " counts as empty.
        if (input != null && input.trim().length() != 0) {
            // On send, setDialogShowing gets true and event 65001420 is logged with label fs
            // before the report is posted and a success toast shown.
            ThemeShopV2MainActivity.setDialogShowing(dialog, true);
            StatisticsUtil.logEvent(parent.activity.appContext, 65001420, "fs");
            ShopHintHelper.postErrorReport(parent.activity.appContext, input);
            Toast.makeText(parent.activity.getApplicationContext(),
                    parent.activity.getString(R.string.shop_v2_send_errorinfo_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(parent.activity.appContext,
                    parent.activity.getString(R.string.shop_error_listener_null_errorinfo), Toast.LENGTH_SHORT).show();
            // For empty input setDialogShowing gets false; this listener never calls dismiss
            // itself.
            ThemeShopV2MainActivity.setDialogShowing(dialog, false);
        }
    }
}
