/*
 * Folder item record with itemType 2 that holds a title, a list of ShortcutInfo contents, an icon
 * view and a scroll position it reports through PageScroller. copy() builds a deep copy by copying
 * each shortcut into a fresh list, whereas the private copy constructor alone shares the list.
 * fillValues persists only the title on top of ItemInfo's columns. refreshIcon and invalidateIcon
 * forward to the icon view only when one is attached.
 */
package com.nd.hilauncherdev.launcher.info;

import android.content.ContentValues;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageScroller;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

import java.util.ArrayList;
import java.util.List;

public class FolderInfo extends ItemInfo implements PageScroller {

    public View view;

    public CharSequence title = "";

    public boolean opened = false;

    public long timestamp = 0;

    /**
     * Must hold only ShortcutInfo, since copy() casts every element to it.
     */
    public List contents = new ArrayList();

    public FolderIconTextView iconView = null;

    public int position;

    public boolean dirty = false;

    public boolean expanded;

    public FolderInfo() {
        itemType = 2;
    }

    private FolderInfo(FolderInfo clone) {
        super(clone);
        expanded = clone.expanded;
        title = clone.title;
        iconView = clone.iconView;
        position = clone.position;
        timestamp = clone.timestamp;
        // Shared with the source here; copy() replaces it straight afterwards.
        contents = clone.contents;
        opened = clone.opened;
        dirty = clone.dirty;
    }

    @Override
    public final void fillValues(ContentValues values) {
        super.fillValues(values);
        values.put("title", title.toString());
    }

    public final void addItem(ShortcutInfo item) {
        contents.add(item);
    }

    public final FolderInfo copy() {
        FolderInfo clone = new FolderInfo(this);
        clone.contents = new ArrayList();
        for (ShortcutInfo shortcutInfo : (List<ShortcutInfo>) contents) {
            clone.addItem(shortcutInfo.copy());
        }
        return clone;
    }

    /**
     * Removal goes through ShortcutInfo.equals. It drops the first item that matches by component,
     * by action for type 2015, or by id and type, not necessarily this same instance.
     */
    public final void removeItem(ShortcutInfo shortcutInfo) {
        contents.remove(shortcutInfo);
    }

    public final int getCount() {
        return contents.size();
    }

    @Override
    public final ItemInfo duplicate() {
        return copy();
    }

    public final void refreshIcon() {
        if (iconView != null) {
            iconView.refresh();
        }
    }

    public final void invalidateIcon() {
        if (iconView != null) {
            iconView.invalidate();
        }
    }

    @Override
    public final void scrollTo(int position) {
        this.position = position;
    }

    @Override
    public final int getScrollPosition() {
        return this.position;
    }

    @Override
    public final boolean isScrollable() {
        return true;
    }
}
