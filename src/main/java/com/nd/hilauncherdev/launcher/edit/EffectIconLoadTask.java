/*
 * Background job that loads a theme's finger effect icon. It builds a ThemeRecord from the item's
 * tag, caches the drawable and posts an IconDrawableSetter to the edit view's handler to show it.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.launcher.edit.picker.model.TypedPickerItem;
import com.nd.hilauncherdev.theme.dao.ThemeRecord;

final class EffectIconLoadTask implements Runnable {

    private final TypedPickerItem item;
    private final ImageView iconView;
    final LauncherEditSlidingView editView;

    EffectIconLoadTask(LauncherEditSlidingView editView, TypedPickerItem item, ImageView iconView) {
        this.editView = editView;
        this.item = item;
        this.iconView = iconView;
    }

    public void run() {
        try {
            ThemeRecord record = new ThemeRecord(editView.getContext(), this.item.getTag());
            Drawable drawable = record.loadDrawable("finger_effect_icon");
            // When the theme has no such icon, nothing is cached or posted, so the view keeps
            // whatever image it already had.
            if (drawable != null) {
                // The key is the record id followed by "_effect_icon"; for example, id 12 gives
                // "12_effect_icon".
                LauncherEditSlidingView.iconCache.put((new StringBuilder()).append(record.getId()).append("_effect_icon").toString(), drawable);
                editView.handler.post(new IconDrawableSetter(this, this.iconView, drawable));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

}
