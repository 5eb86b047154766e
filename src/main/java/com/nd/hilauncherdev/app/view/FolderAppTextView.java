/*
 * Folder icon view that adds upgrade state to AppMaskTextView. Its icon data is an
 * UpgradeIconData. For upgrade items, loadIcon starts a FolderAppUpgradeTask on a cached executor,
 * and that task fills in the mode and progress. setUpgradeProgress can also set the mode directly
 * and then post a redraw. onDraw lets the iconLoader paint over the base drawing. When the loader
 * is an UpgradeIconHandler, a receiver using that loader's intent filters is registered on attach.
 */
package com.nd.hilauncherdev.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.nd.hilauncherdev.app.ui.view.UpgradeIconData;
import com.nd.hilauncherdev.app.ui.view.icon.UpgradeIconHandler;
import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.view.icon.receiver.LauncherIconViewReceiver;
import com.nd.hilauncherdev.launcher.view.icon.receiver.ReceiverRegistry;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.AppMaskTextView;

public class FolderAppTextView extends AppMaskTextView {
    public FolderAppTextView(Context context) {
        super(context);
    }

    public FolderAppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderAppTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (iconLoader != null) {
            // Drawn after super.onDraw, so the loader's drawing lands on top of the normal icon
            // and text.
            iconLoader.drawIcon(getContext(), itemInfo, canvas, this, iconConfig, iconData);
        }
    }

    @Override
    protected final LauncherIconData createIconData(AttributeSet attrs) {
        // The instanceof checks in setUpgradeProgress and FolderAppUpgradeTask test for this type;
        // with any other icon data those calls do nothing.
        return new UpgradeIconData(getContext(), attrs);
    }

    public final void setUpgradeProgress(int mode) {
        if ((getIconData() instanceof UpgradeIconData)) {
            ((UpgradeIconData) getIconData()).mode = mode;
            // postInvalidate is used rather than invalidate, so the method may be called from a
            // non-UI thread.
            postInvalidate();
        }
    }

    @Override
    public final void loadIcon() {
        super.loadIcon();
        if ((this.itemInfo != null) && (IconLoader.isUpgradeItem(this.itemInfo)))
            ExecutorPools.executeCached(new FolderAppUpgradeTask(this));
    }

    @Override
    protected void onAttachedToWindow() {
        if ((this.iconLoader instanceof UpgradeIconHandler)) {
            LauncherIconViewReceiver receiver = new LauncherIconViewReceiver(this);
            // The receiver field is kept only when registration returns true.
            if (ReceiverRegistry.register(receiver, getContext(),
                    this.iconLoader.getIntentFilters(this)))
                this.receiver = receiver;
        }
        super.onAttachedToWindow();
    }
}
