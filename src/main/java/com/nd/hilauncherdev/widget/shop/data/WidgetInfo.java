/*
 * Carries one shop widget's catalog data as plain mutable fields. WidgetShopApi.parseWidget fills
 * it from each entry of a list response, while fetchUpdates sets only identifier, version and
 * versionCode. It implements Serializable, and equality rests on resId alone.
 */
package com.nd.hilauncherdev.widget.shop.data;

import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;

public final class WidgetInfo implements Serializable {

    private String resId;
    private String name;
    private String name2;
    private String thumbUrl;
    private String previewUrl;
    private String identifier;
    private String pCate;
    private String cCate;
    private String version;
    /**
     * Public as well as exposed through its accessors; parseWidget never sets it, so it stays null
     * unless a caller supplies an icon.
     */
    public Uri iconUri;
    /**
     * Stored as the response's string; nothing here parses it to a number.
     */
    private String versionCode;
    private String size;
    private String desc;
    private String md5;
    /**
     * Raw list of the previewList strings exactly as returned, without the imgPrefix that thumbUrl
     * and previewUrl receive.
     */
    private ArrayList previewList;
    /**
     * True when the response's authorType is 0.
     */
    private boolean official;
    /**
     * True for any nonzero needInstall value in the response.
     */
    private boolean needInstall;
    private ShopTypes widgetType;

    private String source;
    private Boolean installed = false;
    private Boolean updated = false;

    public final String getSource() {
        return source;
    }


    /**
     * Two entries are equal when their resId strings match, whatever else differs; resId must be
     * non-null on the receiver because equals is invoked on it, and any non-WidgetInfo argument,
     * including null, gives false.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof WidgetInfo) {
            WidgetInfo other = (WidgetInfo) o;
            return resId.equals(other.resId);
        }
        return false;
    }

    public final void setResId(String resId) {
        this.resId = resId;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setName2(String name2) {
        this.name2 = name2;
    }

    public final String getThumbUrl() {
        return thumbUrl;
    }

    public final void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public final void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public final String getPreviewUrl() {
        return previewUrl;
    }

    public final String getIdentifier() {
        return identifier;
    }

    public final void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public final void setPCate(String pCate) {
        this.pCate = pCate;
    }

    public final void setCCate(String cCate) {
        this.cCate = cCate;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final void setIconUri(Uri iconUri) {
        this.iconUri = iconUri;
    }

    public final Uri getIconUri() {
        return iconUri;
    }

    public final String getVersionCode() {
        return versionCode;
    }

    public final void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public final String getSize() {
        return size;
    }

    public final void setSize(String size) {
        this.size = size;
    }

    public final String getDesc() {
        return desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final ArrayList getPreviewList() {
        return previewList;
    }

    public final void setPreviewList(ArrayList previewList) {
        this.previewList = previewList;
    }

    public final boolean isOfficial() {
        return official;
    }

    public final void setOfficial(boolean official) {
        this.official = official;
    }

    public final boolean isNeedInstall() {
        return needInstall;
    }

    public final void setNeedInstall(boolean needInstall) {
        this.needInstall = needInstall;
    }

    public final ShopTypes getWidgetType() {
        return widgetType;
    }

    public final void setWidgetType(ShopTypes widgetType) {
        this.widgetType = widgetType;
    }

    public final String getMd5() {
        return md5;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }
}
