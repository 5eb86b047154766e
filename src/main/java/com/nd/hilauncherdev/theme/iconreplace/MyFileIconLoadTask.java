/*
 * Decodes a thumbnail for each image folder in the folder adapter on a background thread, storing
 * it as a soft reference on the folder entry and posting a folder list refresh after every entry.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.myfile.model.ImageFolder;

import java.lang.ref.SoftReference;
import java.util.List;

final class MyFileIconLoadTask extends AsyncTask {
    final IconReplaceActivity activity;

    private MyFileIconLoadTask(IconReplaceActivity iconreplaceactivity) {
        activity = iconreplaceactivity;
    }

    /**
     * The byte argument is unused and only selects this constructor.
     */
    MyFileIconLoadTask(IconReplaceActivity iconreplaceactivity, byte byte0) {
        this(iconreplaceactivity);
    }

    private Void loadIcons() {
        List list = activity.folderAdapter.getItems();
        if (list == null || list.size() == 0)
            return null;
        int i = 0;
        do {
            if (i >= list.size())
                break;
            ImageFolder fileentry = (ImageFolder) list.get(i);
            // Indexes 6, 12, 18 and so on wait one second before decoding, the same spacing the
            // image task uses.
            try {
                // Pause briefly after each batch of six thumbnails
                if (i != 0 && i % 6 == 0)
                    Thread.sleep(1000L);
                Bitmap bitmap = FileUtil.decodeThumbnail(activity, fileentry.imagePath);
                if (bitmap != null)
                    fileentry.thumbnail = new SoftReference(bitmap);
                else
                    fileentry.thumbnail = null;
            } catch (InterruptedException interruptedexception) {
                // The sleep sits inside this try, so the finally still writes back and refreshes
                // the current entry, with its thumbnail untouched, before the task ends.
                return null;
            } catch (Exception exception) {
                fileentry.thumbnail = null;
            } finally {
                // Writes the entry back at its own position in activity.imageFolders, found by
                // indexOf, rather than into the adapter list it was read from.
                activity.imageFolders.set(activity.imageFolders.indexOf(fileentry), fileentry);
                activity.handler.post(new MyFileIconNotifyRunnable(this));
            }
            i++;
        } while (true);
        return null;
    }

    protected final Object doInBackground(Object aobj[]) {
        return loadIcons();
    }
}
