/*
 * Holds one entry of the download list, filled by SearchConfigManager.parseDownloadItems and read
 * by applyDownloadItems through plain getters and setters.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.suggest;

/**
 * 软件推荐列表数据对象
 */
public final class AppDownloadItem {

    private String name;
    /**
     * Used as the download task id. An empty value makes applyDownloadItems skip the item.
     */
    private String identifier;
    private String downloadUrl;
    /**
     * As applyDownloadItems reads it, 0 is an app, 1 an update zip and 2 a theme zip; other values
     * are skipped.
     */
    private int type;
    private String packageName;
    /**
     * Filled from filePriority (0 when absent) and copied onto the download task.
     */
    private int priority;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

}
