/*
 * Opens the tapped image folder: it looks up the folder at that position in activity.imageFolders,
 * changes the visibility of the image and folder lists, records the folder as current and shows
 * its images.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.myfile.model.ImageFolder;

final class MyFileItemClickListener implements AdapterView.OnItemClickListener {
    final IconReplaceActivity activity;

    MyFileItemClickListener(IconReplaceActivity iconreplaceactivity) {
        activity = iconreplaceactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        ImageFolder fileentry1 = (ImageFolder) activity.imageFolders.get(i);
        // A null entry shows a toast and leaves the folder view as it was.
        if (fileentry1 == null) {
            Toast.makeText(activity.context, 0x7f0b095d, 1).show();
            return;
        }
        activity.imageListView.setVisibility(0);
        activity.folderListView.setVisibility(8);
        activity.currentFolder = fileentry1.folder;
        activity.setShowingImages(true);
        activity.showFolderImages();
    }
}
