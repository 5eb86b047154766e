/*
 * Runnable that puts an already loaded drawable into an ImageView. It is meant to be posted to a
 * handler, so the view is updated on that handler's thread and not on the thread that loaded the
 * drawable.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

 final class IconDrawableSetter implements Runnable {
        final EffectIconLoadTask loader;
        /**
         * 显示特效图标的ImageView
         */
        private final ImageView imageView;
        /**
         * 获取到的结果
         */
        private final Drawable drawable;

        IconDrawableSetter(EffectIconLoadTask loader, ImageView v, Drawable d) {
            this.loader = loader;
            imageView = v;
            drawable = d;
        }
    //在ui线程中显示
    public void run() {
        imageView.setImageDrawable(drawable);
    }
}
