/*
 * Confirm button of the delete dialog, which deletes the adapter item at the stored position.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final int position;
    final ScenePictureAdapter adapter;

    DeleteConfirmListener(ScenePictureAdapter pictureAdapter, int i) {
        adapter = pictureAdapter;
        position = i;
    }

    public final void onClick(DialogInterface dialog, int i) {
        // The refresh and message 9998 happen only when deletion succeeded; a false return leaves
        // the grid untouched.
        if (adapter.deleteItem(position)) {
            adapter.notifyDataSetChanged();
            adapter.editView.handler.sendEmptyMessage(9998);
        }
    }
}
