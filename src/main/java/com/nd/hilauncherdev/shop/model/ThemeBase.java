package com.nd.hilauncherdev.shop.model;

import java.io.Serializable;

/**
 * 主题的基本信息
 */
public class ThemeBase implements Identifiable, Serializable {

    // REM: 主题ID
    private String themeId;

    // REM: 图标
    private String iconUrl;

    // REM: 详情地址
    private String detailUrl;

    // REM: 下载次数
    private int downloadCount;

    // REM: 预览图地址
    private String previewUrl;

    // REM: 版本号
    private int versionCode;

    // REM: 标签
    private String tags;

    // REM: 截图地址
    private String screenshotUrl;

    // REM: 布局类型
    private int layoutType;

    // REM: 描述信息
    private String description;

    // REM: 排名
    private int ranking;

    // REM: 售卖价格
    private int price;

    // REM: 作者
    private String author;

    // REM: 封面
    private String coverUrl;

    // REM: 显示方式
    private int mode;

    // REM: 位置
    private int position;

    // REM: 评分
    private int score;

    // REM: 横幅图片地址
    private String bannerUrl;

    // REM: 状态
    private int status;

    // REM: 价格类型
    private int priceLevel;

    // REM: 权重
    private int weight = 1;

    // REM: 打折
    private double discount = 1;

    public final String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public final int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public final int getPriceLevel() {
        return priceLevel;
    }

    public void setPriceLevel(int priceLevel) {
        this.priceLevel = priceLevel;
    }

    public final int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public final int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public final String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public final int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public final String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public final String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public final String getScreenshotUrl() {
        return screenshotUrl;
    }

    public void setScreenshotUrl(String screenshotUrl) {
        this.screenshotUrl = screenshotUrl;
    }

    public final int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * weight starts at 1, not 0.
     */
    public final int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * A discount of 1 (the default) leaves the price unchanged.
     */
    public final double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public final String getDescription() {
        return description;
    }

    public final int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public final int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public final String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * 是否处于激活状态
     */
    public boolean isActive() {
        // Only status 1 counts as active; every other value, including the default 0, is inactive.
        return status == 1;
    }

    // Fields of the shop server's theme answers (ShopApi). They fill the fields the shop's readers
    // take them from: the lists read the name from iconUrl and the picture from previewUrl; the
    // download (DownloadRequestHandler) reads the address from tags and the price from detailUrl.
    private int hot;
    private int star;
    private int free;
    private int promotionPrice;
    private int color;
    private int themeType;
    private int resStatus;

    /** Download progress in percent (0 before a download starts). */
    public int progress;

    public void setId(String id) {
        this.themeId = id;
    }

    public String getName() {
        return iconUrl;
    }

    public void setName(String name) {
        this.iconUrl = name;
    }

    public String getDownloadUrl() {
        return tags;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.tags = downloadUrl;
    }

    public void setIcon(String icon) {
        this.previewUrl = icon;
    }

    public void setDesc(String desc) {
        this.description = desc;
    }

    /** The server sends the price as text. */
    public void setPrice(String price) {
        this.detailUrl = price;
        try {
            this.price = Integer.parseInt(price);
        } catch (NumberFormatException e) {
            this.price = 0;
        }
    }

    public void setDiscountRate(double discountRate) {
        this.discount = discountRate;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setFree(int free) {
        this.free = free;
    }

    /** 1 for a free theme. */
    public int getFree() {
        return free;
    }

    public void setPromotionPrice(int promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public int getPromotionPrice() {
        return promotionPrice;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getType() {
        return themeType;
    }

    /** The server's kind of theme: 2 for a series, which the lists tell by its weight. */
    public void setThemeType(int themeType) {
        this.themeType = themeType;
        this.weight = themeType;
    }

    /** 1 when the server lets this resource be downloaded (its ResStatus). */
    public int getDownloadType() {
        return resStatus;
    }

    public void setResStatus(int resStatus) {
        this.resStatus = resStatus;
    }

    // REM: 排序
    public int sortOrder = 6;
    /**
     * sortOrder defaults to 6 and visibility to 0. Both are public fields outside the getter and
     * setter pattern.
     */
    public int visibility = 0;

    @Override
    public boolean equals(Object o) {
        if (o instanceof ThemeBase) {
            ThemeBase item = (ThemeBase) o;
            // Only themeId is compared, and hashCode follows it, so hash-based collections treat
            // equal themes as one.
            return themeId == null ? item.themeId == null : themeId.equals(item.themeId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return themeId == null ? 0 : themeId.hashCode();
    }

    @Override
    public String getId() {
        // Returns the same themeId that equals compares, so the id and equality agree.
        return themeId;
    }
}
