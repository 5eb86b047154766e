/*
 * Loads a theme's effect icon, caches it and posts it back for display. It opens a ThemeRecord for
 * the item's theme id, reads the drawable under the key finger_effect_icon, stores it in the
 * shared static effectIconCache, and then posts an IconDrawableSetter to the sliding view's
 * handler, so the ImageView changes on the handler's thread.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.launcher.edit.picker.model.TypedItem;
import com.nd.hilauncherdev.theme.dao.ThemeRecord;

 final class EffectIconLoader implements Runnable {

        final LauncherEditSlidingView slidingView;
        /**
         * 特效的item
         */
        private final TypedItem iconItem;
        /**
         * 显示特效图标的ImageView
         */
        private final ImageView imageView;

        EffectIconLoader(LauncherEditSlidingView view, TypedItem item, ImageView v) {
            slidingView = view;
            iconItem = item;
            imageView = v;
        }

        // 通过指定ID获取主题DB记录
        public void run() {
            try {


                // 初始化主题
                ThemeRecord mThemeDbRecord = new ThemeRecord(slidingView.getContext(), iconItem.getThemeId());

                // 获取指定Key对应的效果Icon
                Drawable drawable = mThemeDbRecord.getThemeDrawable("finger_effect_icon");

                // If the theme has no such drawable, nothing is cached or posted, and the image
                // view keeps its current image.
                if (null != drawable) {

                    // The cache key is the theme id plus a suffix; for example, id 12 gives
                    // "12_effect_icon".
                    LauncherEditSlidingView.effectIconCache.put(mThemeDbRecord.getThemeId() + "_effect_icon",drawable );
                            // 使用handler来实现在UI线程显示
                            slidingView.mHandler.post(new IconDrawableSetter(this, imageView,drawable));

                }

            } catch (Exception e) {
                // Any exception or OutOfMemoryError is only printed, so a failed load leaves the
                // image unchanged.
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }
