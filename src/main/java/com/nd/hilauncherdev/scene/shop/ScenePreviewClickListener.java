package com.nd.hilauncherdev.scene.shop;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

// Click listener for gallery preview images
final class ScenePreviewClickListener implements AdapterView.OnItemClickListener {

    final SceneShopDetailActivity detailActivity;

    ScenePreviewClickListener(SceneShopDetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapter, View view, int position, long index) {
        final SceneShopDetailActivity activity = detailActivity;
        // Reads the stored values in ascending key order, so a gap in the keys adds no entry
        // and every existing preview is kept.
        SparseArray<String> paths = detailActivity.sceneInfo.previewPaths;
        // With no preview paths, a click does nothing.
        if (paths.size() <= 0) {
            return;
        }

        ArrayList<String> finalPaths = new ArrayList<String>();
        for (int i = 0; i < paths.size(); i++) {
            finalPaths.add(paths.valueAt(i));
        }

        Intent intent = new Intent(activity, ScenePreviewActivity.class);
        intent.putExtra("scene_preview_type", 2);
        intent.putStringArrayListExtra("scene_preview_path", finalPaths);
        // The clicked gallery position becomes the starting screen of the preview.
        intent.putExtra("scene_preview_current_screen", position);
        activity.startActivity(intent);
    }

}
