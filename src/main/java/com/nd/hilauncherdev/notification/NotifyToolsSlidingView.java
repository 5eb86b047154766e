/*
 * Paged grid used by the notification tools screen. It builds one AppDrawerIconMaskTextView per
 * ShortcutInfo and tags each view with its shortcut so click listeners can read it back. A single
 * edit flag drives the icons' editing state. setEditMode pushes the flag to icons already laid
 * out, and refreshWrapAround just reports it, which is how the activity and click listener tell
 * edit mode apart from normal taps. The drag and initialisation hooks do nothing.
 */
package com.nd.hilauncherdev.notification;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerLayout;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerSlidingView;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.EditableIconView;

/**
 * 通知栏工具窗口的滑动界面
 */
public class NotifyToolsSlidingView extends DraggerSlidingView {

    /**
     * False at construction, so icons start out not editing until setEditMode(true).
     */
    private boolean editMode = false;

    public NotifyToolsSlidingView(Context context) {
        super(context);
    }

    public NotifyToolsSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyToolsSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected final void onInitialize(Context context) {
        
    }

    @Override
    public final void onBindDragItem(SlidingDataSource slidingdatasource, SlidingTag slidingtag) {
    }

    @Override
    public final View createItemView(SlidingDataSource slidingdatasource, int i) {
        AppDrawerIconMaskTextView appdrawericonmasktextview = new AppDrawerIconMaskTextView(mContext);
        // i indexes the data source's item list. Items that are not ShortcutInfo would make this
        // cast throw.
        ShortcutInfo shortcutinfo = (ShortcutInfo) slidingdatasource.getItems().get(i);
        appdrawericonmasktextview.setTitle(shortcutinfo.title);
        // The click and long-click listeners read the shortcut back from this tag.
        appdrawericonmasktextview.setTag(shortcutinfo);
        appdrawericonmasktextview.setIconBitmap(shortcutinfo.icon);
        appdrawericonmasktextview.setHighlighted(shortcutinfo.highlighted);
        appdrawericonmasktextview.getTextPaint().setColor(Color.parseColor("#707070"));
        // A zero-radius shadow layer removes the text shadow, leaving plain grey titles.
        appdrawericonmasktextview.getTextPaint().setShadowLayer(0f, 0f, 0f, Color.BLACK);
        if (editMode) {
            appdrawericonmasktextview.setEditing(true);
        } else {
            appdrawericonmasktextview.setEditing(false);
            // Clearing the animation stops any animation still running on a recycled view that is
            // not editing.
            appdrawericonmasktextview.clearAnimation();
        }
        return appdrawericonmasktextview;
    }

    @Override
    protected final void applyPendingSection() {
        super.applyPendingSection();
    }

    @Override
    public final void setHighlighted(View view, boolean highlighted) {
        view.setPressed(highlighted);
    }

    @Override
    public final int getDropTargetId() {
        // The view's own id serves as its drop target id.
        return getId();
    }

    public final int getSlidingMode() {
        return 0;
    }

    /**
     * Reports the edit flag; callers use it to choose between removing and launching an item.
     */
    public final boolean refreshWrapAround() {
        return editMode;
    }

    /**
     * Updates icons that are already laid out; icons created later take their state from editMode
     * in createItemView.
     */
    public final void setEditMode(boolean flag) {
        editMode = flag;
        for (int i = 0; i < getChildCount(); i++) {
            // Every direct child is cast to DraggerLayout. Inside each one, only EditableIconView
            // children get their editing state changed.
            DraggerLayout linearlayout = (DraggerLayout) getChildAt(i);
            for (int j = 0; j < linearlayout.getChildCount(); j++) {
                if (linearlayout.getChildAt(j) instanceof EditableIconView) {
                    EditableIconView appdrawericonmasktextview = (EditableIconView) linearlayout.getChildAt(j);
                    if (editMode) {
                        appdrawericonmasktextview.setEditing(true);
                    } else {
                        appdrawericonmasktextview.setEditing(false);
                        appdrawericonmasktextview.clearAnimation();
                    }
                }
            }
        }
    }
}
