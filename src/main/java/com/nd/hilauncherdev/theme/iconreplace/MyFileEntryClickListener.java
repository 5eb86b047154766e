/*
 * Handles a tap on an image inside the currently opened folder: it looks up that folder's cached
 * image list, takes the tapped entry and hands its file, as a file Uri, to onImagePicked.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.myfile.ImageFile;

import java.io.File;
import java.util.List;

final class MyFileEntryClickListener implements AdapterView.OnItemClickListener {
    final IconReplaceActivity activity;

    MyFileEntryClickListener(IconReplaceActivity iconreplaceactivity) {
        activity = iconreplaceactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        ImageFile fileentry;
        // With no folder opened or no image list cached for it, the same toast as for a null entry
        // is shown and nothing is picked.
        if (activity.currentFolder == null || activity.folderImages.get(activity.currentFolder) == null) {
            Toast.makeText(activity.context, 0x7f0b095d, 1).show();
            return;
        }
        fileentry = (ImageFile) ((List) activity.folderImages.get(activity.currentFolder)).get(i);
        if (fileentry == null) {
            Toast.makeText(activity.context, 0x7f0b095d, 1).show();
            return;
        }
        File file = new File(fileentry.getName());
        // An entry whose path no longer exists on disk is ignored silently, with no toast.
        if (file.exists()) {
            activity.onImagePicked(Uri.fromFile(file));
        }
    }
}
