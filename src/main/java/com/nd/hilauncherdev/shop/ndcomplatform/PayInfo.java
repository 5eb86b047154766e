/*
 * Holds one product and its order figures as a plain mutable bean; the pay listeners store a
 * PayInfo as the activity's dataLoader after casting a ShopApi result to it. Two setter families
 * write the same fields, and the order fields orderId, realPrice, coinPrice, needRechargeCoin and
 * shippingFee can be set but have no getters here.
 */
package com.nd.hilauncherdev.shop.ndcomplatform;

public final class PayInfo {
    private float rating;
    private String productName;
    private String productId;
    private int quantity;
    private String imageUrl;
    private String description;
    private float originalPrice;
    private float shippingFee;
    private float discountPrice;

    public final void setShippingFee(float f) {
        this.shippingFee = f;
    }

    public final float getRating() {
        return this.rating;
    }

    public final void setRating(float f) {
        this.rating = f;
    }

    public final String getProductName() {
        return this.productName;
    }

    public final void setProductName(String str) {
        this.productName = str;
    }

    public final int getQuantity() {
        return this.quantity;
    }

    public final void setQuantity(int i) {
        this.quantity = i;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final void setProductId(String str) {
        this.productId = str;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final float getOriginalPrice() {
        return this.originalPrice;
    }

    public final void setOriginalPrice(float f) {
        this.originalPrice = f;
    }

    public final float getDiscountPrice() {
        return this.discountPrice;
    }

    public final void setDiscountPrice(float f) {
        this.discountPrice = f;
    }

    // The order answer of the shop server (ShopApi.createPayOrder, getOrderDetail).
    private String orderId;
    /**
     * realPrice and coinPrice are ints while the product prices above are floats; nothing here
     * converts between them.
     */
    private int realPrice;
    private int coinPrice;
    private float needRechargeCoin;

    public final void setOrderId(String str) {
        this.orderId = str;
    }

    /**
     * Writes productId, the same field setProductId writes, so whichever of the two runs last
     * wins.
     */
    public final void setResId(String str) {
        this.productId = str;
    }

    /**
     * Writes productName, shared with setProductName; the last call wins.
     */
    public final void setResName(String str) {
        this.productName = str;
    }

    /**
     * Writes quantity, shared with setQuantity; the last call wins.
     */
    public final void setNumber(int i) {
        this.quantity = i;
    }

    public final void setRealPrice(int i) {
        this.realPrice = i;
    }

    public final void setCoinPrice(int i) {
        this.coinPrice = i;
    }

    public final void setNeedRechargeCoin(float f) {
        this.needRechargeCoin = f;
    }
}
