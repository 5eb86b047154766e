/*
 * Handles a tap in the storage tab's album grid by looking up the tapped AlbumItem in the
 * activity's bucketList by position. A null entry only shows an error toast. Otherwise it swaps
 * the album grid for the image grid, stores the folder name as selectedBucket, shows that folder's
 * list from bucketMap and starts the image load task.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.myfile.adapter.AlbumItem;

final class BucketClickListener implements AdapterView.OnItemClickListener {
    final IconReplaceActivity activity;

    BucketClickListener(final IconReplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position,
                                  final long id) {
        AlbumItem item = (AlbumItem) activity.bucketList.get(position);
        if (item == null) {
            Toast.makeText(activity.context, R.string.icon_replace_gallery_error, Toast.LENGTH_LONG).show();
        } else {
            this.activity.iconGrid.setVisibility(View.VISIBLE);
            this.activity.moduleGrid.setVisibility(View.GONE);
            this.activity.selectedBucket = item.bucketName;

            IconReplaceActivity.showBucketImages(this.activity, true);

            this.activity.loadBucketImages();
        }
    }
}
