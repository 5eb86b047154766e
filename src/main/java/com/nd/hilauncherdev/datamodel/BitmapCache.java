/*
 * Keeps one lazily decoded bitmap per drawable resource behind a process-wide singleton, holding
 * each bitmap only through a weak reference so the garbage collector may reclaim any bitmap that
 * no caller still holds. Each of the nine getters owns exactly one reference field and repeats the
 * same steps: decode on first use, decode again if the reference has been cleared, then return
 * what the reference holds. Getters taking a Context read its Resources, and the others take
 * Resources directly. A returned bitmap stays cached only while some caller keeps a strong
 * reference to it.
 */
package com.nd.hilauncherdev.datamodel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.android.launcher.R;

import java.lang.ref.WeakReference;

public final class BitmapCache {
    private static BitmapCache instance;

    private BitmapCache() {
    }

    /**
     * Creates the single instance on the first call; later calls return that same object.
     */
    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    private WeakReference bitmapRef1;

    /**
     * A first call decodes dialog_bg. If the referent was reclaimed later, the cleared reference
     * is dropped and a fresh decode replaces it.
     */
    public final Bitmap getBitmap1(Context context) {
        if (bitmapRef1 == null)
            bitmapRef1 = new WeakReference(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.dialog_bg));
        // get() returns null after the garbage collector has reclaimed the bitmap, and also when
        // BitmapFactory could not decode the resource. Either case triggers another decode.
        if (bitmapRef1.get() == null) {
            bitmapRef1.clear();
            bitmapRef1 = null;
            bitmapRef1 = new WeakReference(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.dialog_bg));
        }
        // This can still be null if the bitmap is reclaimed between the check above and this
        // get(), because nothing holds it strongly in between.
        return (Bitmap) bitmapRef1.get();
    }

    private WeakReference bitmapRef2;

    public final Bitmap getBitmap2(Resources res) {
        if (bitmapRef2 == null)
            bitmapRef2 = new WeakReference(BitmapFactory.decodeResource(res,
                    R.drawable.app_notice_bg));
        if (bitmapRef2.get() == null) {
            bitmapRef2.clear();
            bitmapRef2 = null;
            bitmapRef2 = new WeakReference(BitmapFactory.decodeResource(res,
                    R.drawable.app_notice_bg));
        }
        return (Bitmap) bitmapRef2.get();
    }

    /**
     * Backs getBitmap4 (new_shortcut_red), not getBitmap3.
     */
    private WeakReference bitmapRef3;

    /**
     * Same steps as getBitmap1, but caches panda_icon_base_board_full_120 in bitmapRef9, the field
     * declared further down.
     */
    public final Bitmap getBitmap3(Context context) {
        if (bitmapRef9 == null)
            bitmapRef9 = new WeakReference(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.panda_icon_base_board_full_120));
        if (bitmapRef9.get() == null) {
            bitmapRef9.clear();
            bitmapRef9 = null;
            bitmapRef9 = new WeakReference(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.panda_icon_base_board_full_120));
        }
        return (Bitmap) bitmapRef9.get();
    }

    /**
     * Backs getBitmap6 (launcheredit_back_btn_bg).
     */
    private WeakReference bitmapRef4;

    /**
     * Decodes new_shortcut_red from the Resources passed in and caches it in bitmapRef3.
     */
    public final Bitmap getBitmap4(Resources res) {
        if (bitmapRef3 == null)
            bitmapRef3 = new WeakReference(BitmapFactory.decodeResource(res,
                    R.drawable.new_shortcut_red));
        if (bitmapRef3.get() == null) {
            bitmapRef3.clear();
            bitmapRef3 = null;
            bitmapRef3 = new WeakReference(BitmapFactory.decodeResource(res,
                    R.drawable.new_shortcut_red));
        }
        return (Bitmap) bitmapRef3.get();
    }

    /**
     * Backs getBitmap5 (drawer_close_pressed_btn).
     */
    private WeakReference bitmapRef6;

    /**
     * The pressed drawer-close image is cached here in bitmapRef6, separately from the normal
     * image that getBitmap7 caches.
     */
    public final Bitmap getBitmap5(Context context) {
        if (bitmapRef6 == null)
            bitmapRef6 = new WeakReference(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.drawer_close_pressed_btn));
        if (bitmapRef6.get() == null) {
            bitmapRef6.clear();
            bitmapRef6 = null;
            bitmapRef6 = new WeakReference(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.drawer_close_pressed_btn));
        }
        return (Bitmap) bitmapRef6.get();
    }

    /**
     * Backs getBitmap8 (line_for_mask_topbar).
     */
    private WeakReference bitmapRef5;

    public final Bitmap getBitmap6(Resources res) {
        if (bitmapRef4 == null)
            bitmapRef4 = new WeakReference(BitmapFactory.decodeResource(res,
                    R.drawable.launcheredit_back_btn_bg));
        if (bitmapRef4.get() == null) {
            bitmapRef4.clear();
            bitmapRef4 = null;
            bitmapRef4 = new WeakReference(BitmapFactory.decodeResource(res,
                    R.drawable.launcheredit_back_btn_bg));
        }
        return (Bitmap) bitmapRef4.get();
    }

    private WeakReference bitmapRef7 = null;

    public final Bitmap getBitmap7(Context context) {
        if (bitmapRef7 == null)
            bitmapRef7 = new WeakReference(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.drawer_close_normal_btn));
        if (bitmapRef7.get() == null) {
            bitmapRef7.clear();
            bitmapRef7 = null;
            bitmapRef7 = new WeakReference(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.drawer_close_normal_btn));
        }
        return (Bitmap) bitmapRef7.get();
    }

    /**
     * Backs getBitmap9 (panda_icon_cut_mask).
     */
    private WeakReference bitmapRef8;

    public final Bitmap getBitmap8(Resources res) {
        if (bitmapRef5 == null)
            bitmapRef5 = new WeakReference(BitmapFactory.decodeResource(res,
                    R.drawable.line_for_mask_topbar));
        if (bitmapRef5.get() == null) {
            bitmapRef5.clear();
            bitmapRef5 = null;
            bitmapRef5 = new WeakReference(BitmapFactory.decodeResource(res,
                    R.drawable.line_for_mask_topbar));
        }
        return (Bitmap) bitmapRef5.get();
    }

    /**
     * Backs getBitmap3 (panda_icon_base_board_full_120).
     */
    private WeakReference bitmapRef9 = null;

    public final Bitmap getBitmap9(Context context) {
        if (bitmapRef8 == null)
            bitmapRef8 = new WeakReference(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.panda_icon_cut_mask));
        if (bitmapRef8.get() == null) {
            bitmapRef8.clear();
            bitmapRef8 = null;
            bitmapRef8 = new WeakReference(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.panda_icon_cut_mask));
        }
        return (Bitmap) bitmapRef8.get();
    }

}
