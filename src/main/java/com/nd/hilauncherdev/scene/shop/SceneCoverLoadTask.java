/*
 * Finds one scene's thumbnail and hands it to the Handler's thread for display. If the scene's
 * package is installed, the drawable is read from that package. Otherwise it is read as
 * thumbnailPrefix plus ".jpg" from the APK named after the package in SceneManager.scenesDir. A
 * found thumbnail is cached on the scene through a WeakReference, so the garbage collector may
 * reclaim it, and ThumbnailSetter applies it to the holder.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.File;
import java.lang.ref.WeakReference;

import com.nd.hilauncherdev.kitset.util.PackageUtils;
import com.nd.hilauncherdev.scene.SceneManager;

// Task for loading a scene's thumbnail asynchronously
final class SceneCoverLoadTask implements Runnable {

    final SceneItemHolder owner;

    private final Context context;

    private final SceneInfo scene;

    private final Handler handler;

    SceneCoverLoadTask(SceneItemHolder owner, Context context, SceneInfo scene, Handler handler) {
        this.owner = owner;
        this.context = context;
        this.scene = scene;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Context context = this.context;
        Drawable thumbnail = null;
        if (PackageUtils.isPackageInstalled(context, scene.packageName)) {
            // Load the thumbnail drawable from the installed package
            thumbnail = SceneOperator.loadPackageDrawable(context, scene.packageName,
                    SceneInfo.thumbnailPrefix);
        } else {
            // Load the thumbnail drawable from a local APK
            File file = new File(SceneManager.scenesDir, scene.packageName + ".apk");
            // Example: package "com.a.b" is read from scenesDir/com.a.b.apk, using the entry
            // thumbnailPrefix + ".jpg".
            String imageName = SceneInfo.thumbnailPrefix + ".jpg";
            thumbnail = SceneOperator.loadZipDrawable(context, file.getAbsolutePath(), imageName);
        }
        // A null result posts nothing, so the holder keeps whatever it showed before.
        if (thumbnail != null) {
            scene.thumbRef = new WeakReference(thumbnail);
            // Perform the UI update on the main thread
            handler.post(new ThumbnailSetter(this, thumbnail));
        }
    }

}
