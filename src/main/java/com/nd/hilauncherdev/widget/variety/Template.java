/*
 * Describes one template by its key, storage, title, resolution and, optionally, holes. The
 * preview bitmap is cached only weakly, so the collector can reclaim it.
 */
package com.nd.hilauncherdev.widget.variety;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.List;

public final class Template {
    public String key;
    private WeakReference previewRef;
    public int resolutionHeight = -1;
    public int resolutionWidth = -1;
    public String storage;
    public List holes;
    public String title;

    /**
     * Returns the cached preview while it is still alive and not recycled. Otherwise it loads the
     * preview again through TemplateStore and caches the new one. It returns null if the load
     * fails.
     */
    public final Bitmap getPreview() {
        Bitmap preview = null;
        if (this.previewRef != null) {
            preview = (Bitmap) this.previewRef.get();
            if (preview != null && !preview.isRecycled()) {
                return preview;
            }
        }
        preview = TemplateStore.loadPreviewBitmap(this.key, this.storage);
        if (preview != null) {
            this.previewRef = new WeakReference(preview);
        }
        return preview;
    }
}
