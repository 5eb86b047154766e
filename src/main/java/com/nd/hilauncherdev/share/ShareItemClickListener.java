/*
 * Handles taps on share targets in the sliding grid. A selected target gets an ACTION_SEND intent
 * built from the popup's subject, text and optional image URI, sent directly to that target's
 * component. An unselected target with an empty package name copies the popup text to the
 * clipboard. Any other unselected target only shows a toast naming it.
 */
package com.nd.hilauncherdev.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingItemClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;

final class ShareItemClickListener implements CommonSlidingItemClickListener {

    final SharePopup popup;

    ShareItemClickListener(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(View targetView, int cellPosition, SlidingDataSource ad) {
        if (ad == null || ad.getList() == null)
            return;
        // Out-of-range taps and empty lists are ignored. With an empty list, size - 1 is -1, so
        // any non-negative position returns here before get() is reached.
        if (cellPosition > ad.getList().size() - 1 || ad.getList().size() == 0)
            return;

        ShareTarget target = (ShareTarget) ad.getList().get(cellPosition);
        if (target.isSelected()) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, popup.subject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, popup.text);
            // The same body is also stored under the "sms_body" and "Kdescription" extra keys, so
            // receivers that read those keys get it too.
            shareIntent.putExtra("sms_body", popup.text);
            shareIntent.putExtra("Kdescription", popup.text);

            if (popup.imageUri != null) {
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, popup.imageUri);
            }

            // An explicit component means the chosen app and activity receive the intent directly,
            // with no system chooser.
            shareIntent.setComponent(new ComponentName(target.getPackageName(), target.getClassName()));
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            popup.context.startActivity(shareIntent);
        } else {
            if ("".equals(target.getPackageName())) {
                final ClipboardManager clipboardManager = (ClipboardManager) popup.context
                        .getSystemService(Context.CLIPBOARD_SERVICE);

                clipboardManager.setText(popup.text);
                Toast.makeText(popup.context, R.string.multicut_share_copysuccessful, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(popup.context, String.format(popup.context.getString(R.string.multicut_share_plug_in), target.getName()), Toast.LENGTH_SHORT).show();
            }

        }
    }
}
