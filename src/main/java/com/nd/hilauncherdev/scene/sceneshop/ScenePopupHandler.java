/*
 * Runs all of the popup's UI updates on the handler's thread, keyed by the message number that
 * ScenePopup.postWhat and postObject send. Messages 1, 3, 4 and 5 show and size the grid, 2, 6 and
 * 7 show the progress dialog with its 3000 ms cancel timer, and 8 hides it. Messages 16 and 17
 * redraw items, and 9 and 18 to 21 show toasts or close the popup. Every branch reads the popup's
 * current adapter field, so a message queued before a reload acts on the new adapter.
 */
package com.nd.hilauncherdev.scene.sceneshop;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.nd.hilauncherdev.kitset.util.ToastUtils;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.scene.SceneStatus;

final class ScenePopupHandler extends Handler {
    final ScenePopup popup;

    ScenePopupHandler(ScenePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.popup.launcher.getResources().getString(R.string.scene_popup_loading);
        switch (msg.what) {
            // Load complete
            case 1:
                // Sent by ApplyRunnable after the new adapter is filled. It attaches the adapter,
                // reads the spacing and column width from dimension resources, then sizes the grid
                // and swaps the loading view for it.
                this.popup.gridView.setAdapter(this.popup.adapter);

                this.popup.horizontalSpacing = (int) this.popup.launcher.getResources().getDimension(R.dimen.scene_topmenu_item_space);
                this.popup.columnWidth = (int) this.popup.launcher.getResources().getDimension(R.dimen.myfile_photo_width);

                this.popup.gridView.setColumnWidth(this.popup.columnWidth);
                this.popup.gridView.setPadding(this.popup.horizontalSpacing, 0, 0, 0);
                this.popup.gridView.setHorizontalSpacing(this.popup.horizontalSpacing);
                this.popup.gridView.setStretchMode(GridView.NO_STRETCH);
                // One column per item keeps all items in a single row; with 0 items,
                // updateGridWidth gives the grid a width of 0.
                this.popup.gridView.setNumColumns(this.popup.adapter.getCount());

                this.popup.updateGridWidth();
                this.popup.loadingView.setVisibility(View.GONE);
                this.popup.gridContainer.setVisibility(View.VISIBLE);
                break;
            case 2:
                String message = this.popup.launcher.getResources().getString(R.string.scene_popup_busy_applying);
                this.popup.progressDialog.setMessage(message);
                this.popup.progressDialog.setCancelable(false);
                this.popup.progressDialog.show();

                // Any earlier timer is cancelled, so the dialog turns cancelable 3000 ms after the
                // latest show rather than an older one.
                this.popup.handler.removeCallbacks(this.popup.hideDelayed);
                this.popup.handler.postDelayed(this.popup.hideDelayed, 3000);
                break;
            // Reload local scenes
            case 3:
                // The order is reload, notify, then resize, because the width depends on the new
                // item count.
                this.popup.adapter.reload();
                this.popup.adapter.notifyDataSetChanged();

                this.popup.updateGridWidth();
                break;
            // Notify adapter data set changed
            case 4:
                this.popup.adapter.notifyDataSetChanged();
                break;
            // Update grid width
            case 5:
                this.popup.updateGridWidth();
                break;
            case 6:
                message = this.popup.launcher.getResources().getString(R.string.scene_popup_busy_deleting);
                this.popup.progressDialog.setMessage(message);
                this.popup.progressDialog.setCancelable(false);
                this.popup.progressDialog.show();

                this.popup.handler.removeCallbacks(this.popup.hideDelayed);
                this.popup.handler.postDelayed(this.popup.hideDelayed, 3000);
                break;
            case 7:
                message = this.popup.launcher.getResources().getString(R.string.scene_popup_busy_applying);
                this.popup.progressDialog.setMessage(message);
                this.popup.progressDialog.setCancelable(false);
                this.popup.progressDialog.show();

                this.popup.handler.removeCallbacks(this.popup.hideDelayed);
                this.popup.handler.postDelayed(this.popup.hideDelayed, 3000);
                break;
            // Dismiss dialog
            case 8:
                this.popup.progressDialog.dismiss();
                break;
            // Display no sdcard alert
            case 9:
                ToastUtils.showToast(this.popup.launcher, R.string.scene_popup_no_sdcard);
                break;
            case 16:
                if (this.popup.adapter != null) {
                    // Sent by refreshFilter after edit mode changes, so that only the local items
                    // are redrawn.
                    this.popup.adapter.refreshLocalItems(this.popup.gridView);
                }
                break;
            case 17:
                // Only String payloads are used; a null payload or another type is dropped
                // silently.
                if ((this.popup.adapter != null) && (msg.obj != null)) {
                    if (msg.obj instanceof String) {
                        String sceneId = (String) msg.obj;
                        this.popup.adapter.refreshItem(this.popup.gridView, sceneId);
                    }
                }
                break;
            case 18:
                // Messages 18 and 21 close the popup through ScenePopup.dismiss, which does
                // nothing when the window is already closed.
                this.popup.dismiss();
                ToastUtils.showShortToast(this.popup.launcher, R.string.scene_popup_applied);
                break;
            case 19:
                // Messages 19 and 20 come from onError and reuse SceneManager's error toast for
                // the matching status.
                SceneManager.showErrorToast(this.popup.launcher, SceneStatus.ERROR_SCENE_NOT_EXITS);
                break;
            case 20:
                SceneManager.showErrorToast(this.popup.launcher, SceneStatus.ERROR_SCENE_INVALID);
                break;
            case 21:
                this.popup.dismiss();
                break;
            default:
                break;
        }
    }
}
