/*
 * Background task that decodes a thumbnail for every image in the image adapter, one at a time,
 * storing each as a soft reference on its ImageFile and posting a refresh to the UI handler after
 * each item. Sleeping between batches spaces out the decoding, and an interrupt during that sleep
 * ends the task early.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.myfile.ImageFile;

import java.lang.ref.SoftReference;
import java.util.List;

final class MyFileEntryIconLoadTask extends AsyncTask {
    final IconReplaceActivity activity;

    private MyFileEntryIconLoadTask(IconReplaceActivity iconreplaceactivity) {
        activity = iconreplaceactivity;
    }

    /**
     * The byte argument is unused; it only selects this package-visible constructor.
     */
    MyFileEntryIconLoadTask(IconReplaceActivity iconreplaceactivity, byte byte0) {
        this(iconreplaceactivity);
    }

    private Void loadIcons() {
        List list = activity.imageAdapter.getItems();
        if (list == null || list.size() == 0) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            ImageFile fileentry = (ImageFile) list.get(i);
            // Pause briefly after each batch of six thumbnails
            if (i > 5 && i % 6 == 0) {
                // For i = 6, 12, 18 and so on the task waits one second before decoding; indexes 0
                // to 5 run without delay.
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException interruptedexception) {
                    // Returning here skips the finally below, so the current item is neither
                    // decoded nor refreshed.
                    return null;
                }
            }
            try {
                Bitmap bitmap1 = FileUtil.decodeThumbnail(activity, fileentry.getName());
                if (bitmap1 != null) {
                    fileentry.setIcon(new SoftReference(bitmap1));
                } else {
                    fileentry.setIcon((SoftReference) null);
                }
            } catch (Exception exception) {
                fileentry.setIcon((SoftReference) null);
                exception.printStackTrace();
            } finally {
                // Runs even after a failed decode, so a null icon is written back and the adapter
                // is refreshed for every item reached.
                activity.imageAdapter.getItems().set(activity.imageAdapter.getItems().indexOf(fileentry), fileentry);
                activity.handler.post(new MyFileEntryIconNotifyRunnable(this));
            }
        }

        return null;
    }

    protected final Object doInBackground(Object aobj[]) {
        return loadIcons();
    }
}
