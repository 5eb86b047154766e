/*
 * Opens the scene package named in the "packageName" extra. If it is installed, it launches that
 * package's scene action in a new task and finishes. Otherwise it sets a title, puts a main class
 * name in its own intent, and starts a full transfer loading packageName + ".apk" through a file
 * plugin launcher.
 */
package com.nd.hilauncherdev.scene;

import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.myphone.common.BaseTransferActivity;
import com.nd.hilauncherdev.myphone.common.FilePluginLauncher;

public class SceneApkEntraActivity extends BaseTransferActivity {
    @Override
    public final void initViews() {
        String packageName = getIntent().getStringExtra("packageName");
        if(PackageUtil.isPackageInstalled(this, packageName)){
            Intent intent = new Intent("com.nd.android.pandahome.scene.action");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Limiting the intent to the given package keeps the scene action from resolving to
            // any other app.
            intent.setPackage(packageName);
            startActivity(intent);
            finish();
        } else {
            setTitle(R.string.settings_home_scene_desktop);
            // The main class extra goes on this activity's intent before startTransferFull is
            // called.
            getIntent().putExtra("pluginLoaderActivity.MainClassName", "com.nd.old.desktopcontacts.MainActivity");
            startTransferFull(new FilePluginLauncher(getApplicationContext()), packageName, packageName + ".apk", null);
        }
    }
}
