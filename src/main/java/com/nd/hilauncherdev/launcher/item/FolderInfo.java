package com.nd.hilauncherdev.launcher.item;

import android.content.ContentValues;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a folder containing shortcuts or applications.
 */
public class FolderInfo extends ItemInfo implements SlidingItem {

    /**
     * The folder name.
     */
    public CharSequence title = "";

    public boolean isOpen = false;

    /**
     * The apps and shortcuts
     */
    public List contents;

    public FolderIconTextView iconView;

    public View anchorView;
    /**
     * Indicates the position in an ordered list.
     */
    public int rank;

    public boolean isAnimating = false;

    public long createdTime = 0;

    public boolean expanded;

    /** The folder is protected by a password. */
    public boolean encrypted;
    /** No items may be dropped into the folder. */
    public boolean locked;
    /** The icon shows the number of items. */
    public boolean showCount;
    /** The folder's recommended apps have been shown (cleared when its recommend strip is). */
    public boolean recommendLoaded;
    /** A built-in folder of the launcher, which the dock keeps. */
    public boolean isSpecial;

    /**
     * Folders use itemType 2 and start with an empty contents list.
     */
    public FolderInfo() {
        itemType = 2;
        contents = new ArrayList();
        iconView = null;
    }

    private FolderInfo(FolderInfo info) {
        super(info);
        expanded = info.expanded;
        title = info.title;
        iconView = info.iconView;
        rank = info.rank;
        createdTime = info.createdTime;

        // The contents list is shared with the source here. duplicate() replaces it with a fresh
        // list of duplicated shortcuts.
        contents = info.contents;
        isOpen = info.isOpen;
        isAnimating = info.isAnimating;
        encrypted = info.encrypted;
        locked = info.locked;
        showCount = info.showCount;
        recommendLoaded = info.recommendLoaded;
        isSpecial = info.isSpecial;
        anchorView = info.anchorView;
    }

    /**
     * Add an app or shortcut
     *
     * @param item
     */
    public final void addShortcut(ShortcutInfo item) {
        contents.add(item);
    }

    public final int count() {
        return contents.size();
    }

    /**
     * Remove an app or shortcut. Does not change the DB.
     *
     * @param item
     */
    public final void removeShortcut(ShortcutInfo item) {
        // Removes the first entry that is equal by ShortcutInfo.equals. That is component-based,
        // so a different instance with the same component also matches.
        contents.remove(item);
    }

    /** Numbers the items by their position again, after some were removed. */
    public final void compact() {
        for (int i = 0; i < contents.size(); i++) {
            ((ShortcutInfo) contents.get(i)).screen = i;
        }
    }

    public final void removeShortcuts(ArrayList todel) {
        contents.removeAll(todel);
    }

    @Override
    public final int getRank() {
        return rank;
    }

    @Override
    public final void setRank(int aRank) {
        rank = aRank;
    }

    @Override
    public final boolean isShortcutOrFolder() {
        // A folder always counts, whatever its itemType.
        return true;
    }

    @Override
    public final void fillValues(final ContentValues values) {
        super.fillValues(values);
        // title must not be null here.
        values.put("title", title.toString());
    }

    /**
     * Deep copy of the contents. iconView and anchorView handling follows the copy constructor, so
     * both stay shared.
     */
    public final FolderInfo duplicate() {
        final FolderInfo folderInfo = new FolderInfo(this);
        folderInfo.contents = new ArrayList();
        for (final ShortcutInfo info : (List<ShortcutInfo>) contents) {
            folderInfo.addShortcut(info.duplicate());
        }
        return folderInfo;
    }

    /**
     * Returns a copy of this ItemInfo.
     *
     * @return copy of this {@link ItemInfo}.
     */
    @Override
    public final ItemInfo copy() {
        return duplicate();
    }

    /**
     * 刷新图标
     */
    public final void refreshIcon() {
        // Does nothing while no icon view is attached.
        if (iconView != null) {
            iconView.unwrapSingleItem();
        }
    }

    /**
     * 重绘
     */
    public final void invalidateIcon() {
        if (iconView != null) {
            iconView.invalidate();
        }
    }

}
