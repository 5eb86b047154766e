/*
 * Holds one float-window message parsed from the remote config: an id, texts, an image link and
 * integer switches, two of which are exposed as booleans.
 */
package com.nd.hilauncherdev.shop.manager;

public final class FloatMessage {

    private int messageId;
    private String messageTitle;
    private String messageContent;
    private String messageImgUrl;
    private String messageDesc;
    private int messageType;
    
    private String postUrl;
    
    /**
     * 1 点击后根据消息ID记录
     */
    private int clickType = 0;
    /**
     * 0 不开启悬浮窗
     * 1 开启悬浮窗
     */
    private int showFloat = 0;
    
    /**
     * 是否显示按钮
     */
    private int showButton = 0;
    
    public final int getMessageType() {
        return messageType;
    }
    /**
     * The loader passes the raw server integer; no range check is applied here.
     */
    public final void setMessageType(int messageType) {
        this.messageType = messageType;
    }
    
    public final void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }
    public final int getMessageId() {
        return messageId;
    }
    public final void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    // 消息详情
    public final void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    // 标题
    public final String getMessageTitle() {
        return messageTitle;
    }

    public final void setShowFloat(int showFloat) {
        this.showFloat = showFloat;
    }

    public final void setMessageDesc(String messageDesc) {
        this.messageDesc = messageDesc;
    }

    // 消息详情
    public final String getMessageContent() {
        return messageContent;
    }

    public final void setShowButton(int showButton) {
        this.showButton = showButton;
    }

    public final void setMessageImgUrl(String messageImgUrl) {
        this.messageImgUrl = messageImgUrl;
    }

    public final String getMessageDesc() {
        return messageDesc;
    }

    public final void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public final void setPostUrl(String url) {
        this.postUrl = url;
    }

    // 点击事件0:每次都显示，1:点过一次不再显示
    public final boolean isClickTypeOne() {
        // Only the exact value 1 gives true; the default 0, 2 or a negative value all give false.
        return clickType == 1;
    }

    /**
     * True only for 1, so any other server value, such as 2, leaves the float window off.
     */
    public final boolean isShowFloat() {
        return showFloat == 1;
    }

    public final String getMessageImgUrl() {
        return messageImgUrl;
    }
}
