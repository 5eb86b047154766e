/*
 * Loads the hole list for one mode key and reports back through the edit view's handler.
 * getXmlPath maps the key to a source, and the source picks the loader: the default holes, a file
 * named after an sdcard: prefix, or the key's entry in styleJson. A non-empty list is stored in
 * holesByMode and makes the key the selected mode before message 9995 is sent; a null or empty
 * list sends 9994 instead.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.util.Log;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.scene.SceneManager;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

final class HoleFileLoadRunnable implements Runnable {
    private final String key;


    final SceneEditView editView;

    HoleFileLoadRunnable(SceneEditView view, String s) {
        editView = view;
        key = s;
    }

    public final void run() {
        String source = editView.getXmlPath(key);
        InputStream inputstream = null;
        try {
            List list;
            if ("default_mode_item".equals(source)) {
                list = SceneManager.getInstance(editView.getContext()).loadDefaultHoles(-1);
            } else if (source.startsWith("sdcard:")) {
                inputstream = new FileInputStream(source.replaceFirst("sdcard:", ""));
                list = SceneManager.getInstance(editView.getContext()).parseHoles(inputstream);
            } else {
                list = editView.parseHoles(editView.styleJson.optJSONObject(key));
            }
            if (list != null && list.size() > 0) {
                editView.holesByMode.put(key, list);
                editView.selectedMode = key;
                editView.handler.sendEmptyMessage(9995);
            } else {
                editView.handler.sendEmptyMessage(9994);
            }
        } catch (Exception exception) {
            // Exceptions are only logged, so no message is sent in that case.
            Log.w("SceneEditRelativeLayout", "load hole file data failed", exception);
        } finally {
            FileUtil.close(inputstream);
        }
    }
}
