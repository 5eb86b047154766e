/*
 * Failure message posted by refreshWidget when the real widget view cannot be created; it shows a
 * short toast using the preview view's context.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.MessageHelper;

final class ToastRunnable implements Runnable {

    final PandaWidgetPreviewImageView view;

    ToastRunnable(PandaWidgetPreviewImageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        MessageHelper.showShortToastById(view.getContext(), R.string.panda_widget_create_failed);
    }
}
