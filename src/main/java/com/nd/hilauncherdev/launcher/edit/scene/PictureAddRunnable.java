/*
 * Registers one picture as a mode item on the edit view, where paths[0] must be a decodable image
 * and paths[1] is the path paired with it, and both are stored with an sdcard: prefix.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.WeakReference;

final class PictureAddRunnable implements Runnable {
    final PictureListenerImpl owner;
    private final String paths[];

    PictureAddRunnable(PictureListenerImpl listener, String files[]) {
        owner = listener;
        paths = files;
    }

    public final void run() {
        if (paths != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(paths[0]);
            // If the image cannot be decoded, nothing is registered and no message is sent.
            if (bitmap != null) {
                String key = (new StringBuilder("sdcard:")).append(paths[0]).toString();
                String value = (new StringBuilder("sdcard:")).append(paths[1]).toString();
                owner.editView.sceneCache.put(key, new WeakReference(bitmap));
                // The new item is inserted at index 1, so whatever sits at index 0 stays first,
                // and its key maps to the prefixed second path in xmlPathMap.
                owner.editView.modeItems.add(1, key);
                owner.editView.xmlPathMap.put(key, value);
                owner.editView.handler.sendEmptyMessage(9998);
                owner.editView.modeAdapter.notifyDataSetChanged();
            }
        }
    }
}
