/*
 * Plain holder for one shop message parsed from the float-view config. It carries text fields, an
 * image URL and a post URL, plus integer type and flag fields, two of which are read back only as
 * booleans.
 */
package com.nd.hilauncherdev.shop.manager;

/****
 * 用于消息提示
 *
 */
public final class ShopMessage {
    private int messageId;
    private int messageType;
    private String messageTitle;
    private String messageContent;
    private String messageDesc;
    /**
     * Click type and the show flags start at 0. A message built without setting them therefore
     * reports false from isShowFloat and isMessageClickType.
     */
    private int messageClickType = 0;
    private int showFloat = 0;
    private int showButton = 0;
    private String messageImgUrl;
    private String postUrl;

    public final int getMessageType() {
        return messageType;
    }

    public final void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public final int getMessageId() {
        return messageId;
    }

    public final void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public final String getMessageTitle() {
        return messageTitle;
    }

    public final void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public final String getMessageContent() {
        return messageContent;
    }

    public final void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public final String getMessageDesc() {
        return messageDesc;
    }

    public final void setMessageDesc(String messageDesc) {
        this.messageDesc = messageDesc;
    }

    /**
     * Only the exact value 1 counts as true; 0, 2 or any negative value gives false.
     */
    public final boolean isShowFloat() {
        return showFloat == 1 ? true : false;
    }

    public final void setShowFloat(int showFloat) {
        this.showFloat = showFloat;
    }

    public final void setShowButton(int showButton) {
        this.showButton = showButton;
    }

    public final String getMessageImgUrl() {
        return messageImgUrl;
    }

    public final void setMessageImgUrl(String messageImgUrl) {
        this.messageImgUrl = messageImgUrl;
    }

    public final void setMessageClickType(int messageClickType) {
        this.messageClickType = messageClickType;
    }

    /**
     * Same rule as isShowFloat: click type 1 is true and any other value is false.
     */
    public final boolean isMessageClickType() {
        return messageClickType == 1 ? true : false;
    }

    public final void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }
}
