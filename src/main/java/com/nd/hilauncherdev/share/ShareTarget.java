package com.nd.hilauncherdev.share;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;

/**
 * 分享目标
 */
public final class ShareTarget implements SlidingItem {

    private String packageName;
    private String className;
    private String name;
    /**
     * Equality and hashing use only this key, so two targets with the same key are equal even if
     * package, class, name or icon differ; a null key equals only another null key.
     */
    private String key; // 用于判断相等
    private String description;
    private Drawable icon;

    /**
     * Starts false and only select() changes it; there is no way to clear it, so a selected target
     * stays selected.
     */
    private boolean selected;

    /**
     * @return the packageName
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * @param packageName
     *            the packageName to set
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * @return the icon
     */
    public Drawable getIcon() {
        return icon;
    }

    /**
     * @param icon
     *            the icon to set
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the className
     */
    public String getClassName() {
        return className;
    }

    /**
     * @param className
     *            the className to set
     */
    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Hashes only the key, matching equals; changing the key while the target sits in a HashSet or
     * HashMap key makes it unreachable there.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((key == null) ? 0 : key.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses getClass rather than instanceof, though the final class makes the two behave the
        // same.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ShareTarget other = (ShareTarget) obj;
        if (key == null) {
            if (other.key != null) {
                return false;
            }
        } else if (!key.equals(other.key)) {
            return false;
        }
        return true;
    }

    /**
     * @return the selected
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * 选中
     */
    public void select() {
        this.selected = true;
    }

    /**
     * A share target is never a folder.
     */
    @Override
    public boolean isShortcutOrFolder() {
        return false;
    }

    /**
     * Cell position is not stored: the setter ignores its argument and the getter always returns
     * 0.
     */
    @Override
    public void setRank(int cellPosition) {

    }

    @Override
    public int getRank() {
        return 0;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key
     *            the key to set
     */
    public void setKey(String key) {
        this.key = key;
    }

}
