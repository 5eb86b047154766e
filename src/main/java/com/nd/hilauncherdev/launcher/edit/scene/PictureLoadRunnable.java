/*
 * Decodes the preview bitmap for one mode key into the view's sceneCache and then sends message
 * 9999. The key chooses the source: an sdcard: path is read from storage only if the file exists,
 * custom_mode_item uses a bundled drawable, and any other key is treated as an asset path.
 * default_mode_item is mapped to one of two assets, depending on the screen aspect check.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.io.InputStream;
import java.lang.ref.WeakReference;

final class PictureLoadRunnable implements Runnable {
    private final String key;


    final SceneEditView editView;

    PictureLoadRunnable(SceneEditView view, String s) {
        editView = view;
        key = s;
    }

    public final void run() {
        if (key.toLowerCase().startsWith("sdcard:")) {
            String s = key.replaceFirst("sdcard:", "");
            if (FileUtil.fileExists(s)) {
                Bitmap bitmap = BitmapFactory.decodeFile(s);
                // Entries are weak references, so the adapter requests a reload for a key once its
                // bitmap has been collected.
                editView.sceneCache.put(key, new WeakReference(bitmap));
            }
        } else
        if ("custom_mode_item".equals(key)) {
            Bitmap customBitmap = BitmapFactory.decodeResource(editView.getResources(), R.drawable.scene_custom_preview);
            editView.sceneCache.put(key, new WeakReference(customBitmap));
        } else {
            String assetPath = key;
            if ("default_mode_item".equals(key)) {
                assetPath = ScreenUtil.isSpecialAspectScreen() ? "third_party_holes/default_5x4.a" : "third_party_holes/default_4x4.a";
            }
            InputStream inputstream = null;
            try {
                inputstream = editView.assets.open(assetPath);
                Bitmap assetBitmap = BitmapFactory.decodeStream(inputstream);
                editView.sceneCache.put(key, new WeakReference(assetBitmap));
            } catch (Exception exception) {
                Log.w("SceneEditRelativeLayout", "load picture failed!", exception);
            } finally {
                if (inputstream != null) {
                    try {
                        inputstream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // This line is also reached after a missing file or a logged asset failure, so the handler
        // hears back in those cases too.
        editView.handler.sendEmptyMessage(9999);
    }
}
