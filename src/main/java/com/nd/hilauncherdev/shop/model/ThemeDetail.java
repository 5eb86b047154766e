/*
 * Extends ThemeBase with detail fields: owner, label, grouping, trial and campaign data, plus
 * server flags read back through getters such as getFavorite and getTrialFlag. Item entries live
 * in a mutable list that getItemList hands out directly. copyTo pushes a chosen subset of these
 * fields into another ThemeDetail and gives it its own copy of the item list. Fields that copyTo
 * skips keep the target's values.
 */
package com.nd.hilauncherdev.shop.model;

import java.util.ArrayList;

/**
 * 主题的详细信息
 */
public class ThemeDetail extends ThemeBase {

    // REM: 大图标
    private String bigIcon;

    // REM: 项目列表
    private ArrayList itemList = new ArrayList();

    // REM: 是否处于选中状态
    private boolean selected;

    // REM: 所属的分组索引
    private int pageIndex;

    // REM: 作者头像的地址
    private String ownerIcon;

    // REM: 作者昵称
    private String ownerName;

    // REM: 标记文字
    private String labelText;

    private String extraNote;

    private String tagLine;

    private int subCount;

    // Detail fields of the shop server's answer (ShopApi.getThemeDetail).
    private String cateName;
    private int collected;
    private String downloadNum;
    private int resType;
    private int trial;
    private String trialDownloadUrl;

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    /** 1 when the user keeps the theme in the collection (the server's IsCollect). */
    public int getFavorite() {
        return collected;
    }

    /** The lowest launcher version the theme runs on, as the server names it ("" for none). */
    private String requiredVersion = "";

    public String getRequiredVersion() {
        return requiredVersion;
    }

    public void setRequiredVersion(String requiredVersion) {
        this.requiredVersion = requiredVersion;
    }

    public void setDownloadNum(String downloadNum) {
        this.downloadNum = downloadNum;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setTrial(int trial) {
        this.trial = trial;
    }

    /** 1 when the theme can be tried before it is bought. */
    public int getTrialFlag() {
        return trial;
    }

    /** The price before any promotion. */
    public int getOriginalPrice() {
        // Returns the int price from ThemeBase; when the server sent text through
        // setPrice(String), unparsable text such as "abc" left it at 0.
        return getPrice();
    }

    // The campaign the detail screen was opened for, with its price.
    private String campaignId;
    private String campaignPrice;

    /**
     * Clears both campaign fields together, so neither value outlives the other.
     */
    public void resetCampaign() {
        campaignId = null;
        campaignPrice = null;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setCampaignPrice(String campaignPrice) {
        this.campaignPrice = campaignPrice;
    }

    public void setTrialDownloadUrl(String trialDownloadUrl) {
        this.trialDownloadUrl = trialDownloadUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only sets the flag; nothing here clears it again, so a selected object stays selected.
     */
    public void select() {
        this.selected = true;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public String getExtraNote() {
        return extraNote;
    }

    public void setExtraNote(String extraNote) {
        this.extraNote = extraNote;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTagLine(String tagLine) {
        this.tagLine = tagLine;
    }

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public ArrayList getItemList() {
        // Returns the list itself, not a copy; callers' changes alter this object.
        return itemList;
    }

    public void setItemList(ArrayList itemList) {
        // Accepts null; copyTo treats a null list as empty.
        this.itemList = itemList;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerIcon() {
        return ownerIcon;
    }

    public void setOwnerIcon(String ownerIcon) {
        this.ownerIcon = ownerIcon;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public void copyTo(ThemeDetail detail) {
        if (detail == null) {
            detail = new ThemeDetail();
        }
        detail.setThemeId(getThemeId());
        detail.setIconUrl(getIconUrl());
        detail.setRanking(getRanking());
        // The int overload changes only price; detailUrl, which setPrice(String) would also
        // overwrite, is copied separately below.
        detail.setPrice(getPrice());
        detail.setCoverUrl(getCoverUrl());
        // Owner, count and tag line are assigned directly; tagLine has no getter, so this is the
        // only way it is copied.
        detail.ownerName = this.ownerName;
        detail.subCount = this.subCount;
        detail.ownerIcon = this.ownerIcon;
        detail.setBannerUrl(getBannerUrl());
        detail.tagLine = this.tagLine;
        // A fresh list is built so the target never shares this object's item list; a null source
        // list leaves it empty.
        ArrayList alist = new ArrayList();
        if (itemList != null) {
            for (int i = 0; i < itemList.size(); i++) {
                // Each element must be a String or the cast throws ClassCastException; a null
                // element becomes the text "null", since "" + null concatenates it.
                alist.add("" + (String) itemList.get(i));
            }
        }

        detail.setPreviewUrl(getPreviewUrl());
        // Replaces whatever list the target held before.
        detail.itemList = alist;
        detail.setTags(getTags());
        detail.setPriceLevel(getPriceLevel());
        detail.setStatus(getStatus());
        detail.setDetailUrl(getDetailUrl());
        detail.setDownloadCount(getDownloadCount());
        detail.setMode(getMode());
        detail.setDescription(getDescription());
        detail.labelText = this.labelText;
        detail.setScore(getScore());
        detail.setScreenshotUrl(getScreenshotUrl());
        // Fields not copied here, such as bigIcon, pageIndex, trial, campaign and requiredVersion,
        // keep the target's previous values.
        detail.setLayoutType(getLayoutType());
    }
}
