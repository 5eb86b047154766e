/*
 * Shows scene preview images as full-screen pages in a swipeable container, with an indicator that
 * tracks the current page, and closes when the container reports a dismiss. onCreate picks the
 * image source from the "scene_preview_type" extra. Type 2 loads signed shop paths through
 * DetailImageLoader. Type 1 uses installType: either cached scene files keyed by the scene id, or
 * pictures taken from a scene package. The chosen start page is scrolled to once the window first
 * gains focus, after all pages have been added. onDestroy detaches drawables and removes the
 * pages.
 */
package com.nd.hilauncherdev.scene.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.shop3.DetailImageLoader;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ScenePreviewActivity extends Activity implements PreviewListener {

    ScenePreivewContainer previewContainer;
    private IndicatorView indicator;
    /**
     * Only the shop path reads a start page from the intent; type 1 always starts at page 0.
     */
    private int currentScreen = 0;
    /**
     * Guards the one-time scroll, so later focus changes such as returning from a dialog don't
     * jump back to the start page.
     */
    private boolean previewShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.scene_preview_activity);
        previewContainer = (ScenePreivewContainer) findViewById(R.id.preview_container);
        indicator = (IndicatorView) findViewById(R.id.preview_indicator_view);
        // The indicator receives page changes from the container, so swiping keeps the highlighted
        // dot in step.
        previewContainer.setPageChangeListener(indicator);
        previewContainer.setPreviewListener(this);
        Intent intent = getIntent();
        int sceneType = intent.getIntExtra("scene_preview_type", -1);
        // -1 is the default when the extra is absent. Any other value not handled by the switch
        // leaves the container empty and the activity open.
        if (sceneType == -1) {
            finish();
            return;
        }
        switch (sceneType) {
            case 2:
                loadShopPreviews(intent);
                break;
            case 1:
                SceneFileType installType = (SceneFileType) intent.getSerializableExtra("installType");
                // A null or unrecognised installType adds no pages, and the indicator count
                // becomes 0.
                if (installType == SceneFileType.APT) {
                    String sceneName = intent.getStringExtra("scene_theme_id");
                    ArrayList<String> previewPaths = intent.getStringArrayListExtra("scene_preview_path");
                    DrawableCache cache = new DrawableCache();
                    for (int i = 0; i < previewPaths.size(); i++) {
                        ImageView imageView = new ImageView(this);
                        String path = previewPaths.get(i);
                        imageView.setTag(path);
                        previewContainer.addView(imageView);
                        // A null result means the image is not yet available, so the placeholder
                        // background is shown in its place.
                        Drawable drawable = cache.loadDrawable(path, sceneName, new PreviewImageCallback(this, imageView));
                        if (drawable == null) {
                            imageView.setImageResource(R.drawable.technology_category_big_item_bg);
                        }
                    }
                } else if (installType == SceneFileType.APK) {
                    ArrayList<String> previewPics = intent.getStringArrayListExtra("extra_preview_pic_name_list");
                    String packageName = intent.getStringExtra("extra_package_name");
                    if (previewPics != null) {
                        List<Drawable> drawables = loadPackagePreviews(previewPics, packageName);
                        if (drawables != null) {
                            for (Drawable drawable : drawables) {
                                ImageView imageView = new ImageView(this);
                                imageView.setImageDrawable(drawable);
                                previewContainer.addView(imageView);
                            }
                        }
                    }
                }
                // The count is set only after every page has been added, because it is read from
                // the container's child count.
                indicator.setCount(previewContainer.getChildCount());
                indicator.setSelectedIndex(currentScreen);
                break;
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && !previewShown) {
            previewShown = true;
            previewContainer.scrollToPage(currentScreen);
        }
    }

    private void loadShopPreviews(Intent intent) {
        // Defaults to the first page when the caller gives no start screen.
        currentScreen = intent.getIntExtra("scene_preview_current_screen", 0);
        ArrayList<String> previewPaths = intent.getStringArrayListExtra("scene_preview_path");
        DetailImageLoader detailImageLoader = new DetailImageLoader();
        for (int i = 0; i < previewPaths.size(); i++) {
            ImageView imageView = new ImageView(this);
            // The signed path is used both as the view tag and as the loader key, so both refer to
            // the same string.
            String path = ShopApi.appendSign(previewPaths.get(i));
            imageView.setTag(path);
            previewContainer.addView(imageView);
            Drawable drawable = detailImageLoader.loadDrawable(path, new ScenePreviewCallback(this));
            if (drawable == null) {
                imageView.setImageResource(R.drawable.technology_category_big_item_bg);
            }
        }
        indicator.setCount(previewContainer.getChildCount());
        indicator.setSelectedIndex(currentScreen);
    }

    private List<Drawable> loadPackagePreviews(List<String> picNameList, String packageName) {
        Context context = getApplicationContext();
        // An uninstalled scene is read from its downloaded archive in SceneManager.scenesDir. An
        // installed one is read from the package's own drawable resources.
        if (!PackageUtil.isPackageInstalled(context, packageName)) {
            InputStream inputStream = null;
            ZipFile packageFile = null;
            List<Drawable> drawables = new ArrayList<Drawable>();
            try {
                packageFile = new ZipFile(new File(SceneManager.scenesDir, packageName + ".apk"));
                for (String picName : picNameList) {
                    // For picName "p1" this looks up "assets/91scene/p1.jpg". Names with no such
                    // entry are skipped, so the result can hold fewer drawables than names.
                    ZipEntry entry = packageFile.getEntry("assets/91scene/" + picName + ".jpg");
                    if (entry != null) {
                        inputStream = packageFile.getInputStream(entry);
                        Bitmap previewBitmap = BitmapFactory.decodeStream(inputStream);
                        drawables.add(new BitmapDrawable(getResources(), previewBitmap));
                        // Each stream is closed as soon as it is decoded. The finally block closes
                        // it again, which covers an exception thrown between opening and closing.
                        inputStream.close();
                    }
                }
            } catch (Exception e) {
                // keep the previews read so far
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        // ignore
                    }
                }
                if (packageFile != null) {
                    try {
                        packageFile.close();
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
            // Is empty if the archive is missing or its first entry fails, and holds the earlier
            // previews if a later one fails.
            return drawables;
        } else {
            List<Drawable> drawables = null;
            try {
                // These flags let a context be created for the other package's code and resources
                // even when its signature differs from this app's.
                Context packageContext = context.createPackageContext(packageName,
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                Resources resources = packageContext.getResources();
                drawables = new ArrayList<Drawable>();
                for (String picName : picNameList) {
                    // getIdentifier returns 0 when the package has no drawable with that name, so
                    // that name is skipped.
                    int resId = resources.getIdentifier(picName, "drawable", packageName);
                    if (resId != 0) {
                        drawables.add(resources.getDrawable(resId));
                    }
                }
                return drawables;
            } catch (Exception e) {
                // null if the package context could not be created, else the previews read so far
                return drawables;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (previewContainer != null) {
            for (int i = 0; i < previewContainer.getChildCount(); i++) {
                View child = previewContainer.getChildAt(i);
                if (child != null && child instanceof ImageView) {
                    Drawable drawable = ((ImageView) child).getDrawable();
                    // Clearing the callback stops each drawable from keeping a reference to its
                    // ImageView after the views are removed.
                    if (drawable != null) drawable.setCallback(null);
                }
            }
            previewContainer.removeAllViews();
            // Only a hint to the VM to reclaim the preview bitmaps sooner.
            System.gc();
        }
    }

    @Override
    public final void onPreviewDismissed() {
        // Invoked by the container through PreviewListener when the user dismisses the preview.
        finish();
    }

}
