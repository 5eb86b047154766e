package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hilauncherdev.framework.view.bubble.LauncherBubbleView;

import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.DockbarCell;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;

/**
 * Makes the views of home-screen items: an icon for a shortcut, a folder icon for a folder, a
 * dock cell for a dock item. Each view carries its item as tag and reports clicks and long
 * clicks to the launcher.
 */
public final class ShortcutViewFactory {

    private ShortcutViewFactory() {
    }

    /** A tip bubble with the given text and an arrow pointing at the anchor (attachTo adds both). */
    public static LauncherBubbleView createBubble(Context context, String text, ImageView anchor) {
        LauncherBubbleView bubble = new LauncherBubbleView(context);
        bubble.setText(text);
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(android.R.drawable.arrow_up_float);
        arrow.setX(anchor.getX());
        arrow.setY(anchor.getY() + anchor.getHeight());
        bubble.setY(arrow.getY() + arrow.getDrawable().getIntrinsicHeight());
        bubble.setArrowView(arrow);
        return bubble;
    }

    /** The icon of a shortcut on a screen, titled with the given text. */
    public static IconMaskTextView createIconView(BaseLauncher launcher, CharSequence title, ShortcutInfo info) {
        IconMaskTextView view = new IconMaskTextView(launcher);
        view.setTag(info);
        view.setTitle(title);
        if (info.icon != null) {
            view.setBitmap(info.icon);
        }
        view.setOnClickListener(launcher);
        view.setOnLongClickListener(launcher);
        return view;
    }

    public static View createShortcutView(BaseLauncher launcher, ShortcutInfo info) {
        return createIconView(launcher, info.title, info);
    }

    public static View createWorkspaceView(BaseLauncher launcher, ShortcutInfo info) {
        return createShortcutView(launcher, info);
    }

    /** The view of a desktop item: a folder icon for a folder, else a shortcut icon. */
    public static View createView(BaseLauncher launcher, ItemInfo info) {
        if (info instanceof FolderInfo) {
            return createFolderView(launcher, (FolderInfo) info);
        }
        return info instanceof ShortcutInfo ? createShortcutView(launcher, (ShortcutInfo) info) : null;
    }

    /** A shortcut's cell in the dock bar. */
    public static View createDockbarView(BaseLauncher launcher, ShortcutInfo info) {
        DockbarCell view = new DockbarCell(launcher);
        view.setTag(info);
        view.setTitle(info.title);
        if (info.icon != null) {
            view.setBitmap(info.icon);
        }
        view.setOnClickListener(launcher);
        view.setOnLongClickListener(launcher);
        return view;
    }

    public static FolderIconTextView createFolderIcon(BaseLauncher launcher, ViewGroup parent, FolderInfo info) {
        FolderIconTextView view = new FolderIconTextView(launcher);
        view.launcher = launcher;
        view.setFolderInfo(info);
        view.setTitle(info.title);
        view.setTag(info);
        info.iconView = view;
        view.setOnClickListener(launcher);
        view.setOnLongClickListener(launcher);
        return view;
    }

    public static View createFolderView(BaseLauncher launcher, ViewGroup parent, FolderInfo info) {
        return createFolderIcon(launcher, parent, info);
    }

    public static View createFolderView(BaseLauncher launcher, FolderInfo info) {
        return createFolderIcon(launcher, null, info);
    }
}
