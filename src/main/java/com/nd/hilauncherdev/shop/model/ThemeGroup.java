package com.nd.hilauncherdev.shop.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题分组信息
 */
public final class ThemeGroup extends ThemeBase {

    // REM: 分组名称
    private String groupName;

    // REM: 分组图标地址
    private String groupIcon;

    // REM: 分组描述信息
    private String groupDesc;

    // REM: 分组列表数据
    private List items = new ArrayList();

    /**
     * groupIcon and groupDesc can be set but have no getters here.
     */
    public final String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    /**
     * Returns the live list, so callers' changes go straight into the group.
     */
    public List getItems() {
        return items;
    }

    /** The series' themes (ThemeBase), the same live list as getItems(). */
    @SuppressWarnings("unchecked")
    public List<ThemeBase> getThemes() {
        return items;
    }

    /** The series' mark name, kept as the group name. */
    public String getMarkName() {
        return groupName;
    }

    private String categoryId;
    private String downloadNum;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDownloadNum(String downloadNum) {
        this.downloadNum = downloadNum;
    }

}
