/*
 * Holds client identity strings that are set through setters; several getters substitute fallback
 * values when a field is unset.
 */
package com.nd.hilauncherdev.shop.model;

/**
 * 客户端基本信息
 *
 */
public final class ClientInfo {

    // REM: 应用渠道
    private String channel;
    // REM: 应用名称
    private String appName;
    // REM: 合作伙伴
    private String partnerId;
    // REM: 用户登陆标识
    private String sessionKey;
    // REM: 当前用户名
    private String userName;

    private String extraInfo;

    private String userCode;

    private String extra = "";

    public final String getChannel() {
        // A null or empty channel is replaced with the fallback and stored, so later calls return
        // it without redoing the check.
        if (channel == null || channel.equals("")) {
            channel = "demo";
        }
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public final String getAppName() {
        // Same stored fallback as getChannel; appName has no setter here, so once read it stays
        // the fallback.
        if (appName == null || appName.equals("")) {
            appName = "demolauncher";
        }
        return appName;
    }

    public final String getUserName() {
        if (userName == null || userName.equals("")) {
            userName = "demo桌面用户";
        }
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getSessionKey() {
        // Null reads as an empty string, but the field itself is left null.
        return sessionKey == null ? "" : sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public final String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String info) {
        extraInfo = info;
    }

    public final String getPartnerId() {
        // Only null falls back to "0"; an empty string is returned as is.
        return partnerId == null ? "0" : partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
