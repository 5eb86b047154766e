/*
 * Gets a local file path for the icon at url from UrlIconView.cacheIcon, decodes that file into a
 * BitmapDrawable and posts an IconApplyTask carrying this task and the drawable on the view's
 * handler. An empty path ends the run with nothing posted.
 */
package com.nd.hilauncherdev.drawer.upgrade;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.nd.hilauncherdev.kitset.util.StringUtils;

/**
 * 下载显示网络图标的{@link java.lang.Runnable}
 */
final class IconLoadTask implements Runnable {

    final UrlIconView iconView;
    private final String url;
    private final String cacheName;

    IconLoadTask(UrlIconView iconView, String url, String cacheName) {
        this.iconView = iconView;
        this.url = url;
        this.cacheName = cacheName;
    }

	@Override
    public final void run() {
        String cacheIcon = UrlIconView.cacheIcon(iconView.getContext(), url, cacheName);
        if (StringUtils.isEmpty((CharSequence) cacheIcon))
            return;

        Bitmap decodeFile = BitmapFactory.decodeFile(cacheIcon);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(iconView.getContext().getResources(), decodeFile);
        // Bounds match the bitmap's intrinsic size, so the drawable draws at its own size wherever
        // it is placed.
        bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
        iconView.handler.post(new IconApplyTask(this, bitmapDrawable));
    }
}
