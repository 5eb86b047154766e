/*
 * Holds one wifi entry for the list: scan data (ssid, signal level, capabilities, in-range type),
 * the saved-network id and the static IP settings that WifiConnector uses when connecting.
 * compareTo orders beans as follows: the current network first, then in-range before out-of-range,
 * then a larger networkId (saved before unsaved), then the stronger signal, and finally ssid text.
 * equals treats two beans as equal only when both ssid and level match, while hashCode uses ssid
 * alone, so equal beans always share a hash.
 */
package com.nd.hilauncherdev.wifi;

/**
 * Wifi的数据封装对象
 *
 */
public final class WifiBean implements Comparable {
    private String ssid; // ssid
    private String passwd; // 接入密码
    private boolean isStatic; // 是否静态IP
    private PskType pskType; // 加密类型
    private int rank; // 屏蔽码长度
    private String ip; // ip
    private String gateway; // 网关
    private String dns1; // dns1
    private String dns2; //dns2
    /**
     * WifiStatusManager sets 1 for a scan result and 0 for a saved network that the scan did not
     * report.
     */
    private int type; // 类型： 1：在范围内；0：不在范围内
    /**
     * Defaults to -100, which signalLevelOf maps to RSSI_NOTHING because it is below -95. Beans
     * built only from saved configs keep this value and show the weakest icon.
     */
    private int level = -100;
    private String capabilities;
    // 如果networkId不为-1,说明这个wifi也记录在已配置记录中,同时说明这个配置中的id是networkId
    private int networkId = -1;
    /**
     * Only markCurrentUsed changes this, and it can only set it to true.
     */
    private boolean currentUsed = false;

    /**
     * 重载这个方法的目的就是实现排序
     * 排序的关键字分别有：是否为当前使用、是否在范围内、是否配置过、信号强度、字符串值顺序
     */
    public final int compareTo(Object another) {
        // Example: two in-range, unsaved beans (type 1, networkId -1) with levels -60 and -80 tie
        // on the first keys. Then -60 > -80 returns -1, so the -60 bean sorts first. When every
        // key ties, ssid order decides, so this bean needs a non-null ssid.
        WifiBean other = (WifiBean) another;
        // 当前使用的排在第一
        // 否则比较是否在范围内、是否已配置过
        // 信号强度
        // 字符串顺序
        return this.currentUsed ? -1
                : other.currentUsed ? 1
                        : (this.type > other.type) ? -1
                                : (this.type < other.type) ? 1
                                        : (this.networkId > other.networkId) ? -1
                                                : (this.networkId < other.networkId) ? 1
                                                        : (this.level > other.level) ? -1
                                                                : (this.level < other.level) ? 1
                                                                        : this.ssid.compareTo(other.ssid);
    }

    public final String toString() {
        return "WifiBean [ssid=" + ssid + ", passwd=" + passwd
                + ", isStatic=" + isStatic + ", pskType=" + pskType + ", ip="
                + ip + ", gateway=" + gateway + ", dns1=" + dns1 + ", dns2="
                + dns2 + ", type=" + type + ", level=" + level
                + ", capabilities=" + capabilities + ", networkId=" + networkId
                + ", isCurrentUsed=" + currentUsed + "]";
    }

    /**
     * 重载这个方法的用途
     * 一来是实现判断是否已经存在这个SSID,二来希望就算ssid相同,如果信号强弱不同也要返回false使后续逻辑把旧的去掉,加新的
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        WifiBean other = (WifiBean) obj;
        if (ssid == null) {
            if (other.ssid != null) {
                return false;
            }
        }
        else if (!ssid.equals(other.ssid)) {
            return false;
        }
        else if (ssid.equals(other.ssid) && this.level != other.level) {
            return false;
        }
        return true;
    }

    public final String getCapabilities() {
        return capabilities;
    }

    public final String getDns1() {
        return dns1;
    }

    public final String getDns2() {
        return dns2;
    }

    public final String getGateway() {
        return gateway;
    }

    public final String getIp() {
        return ip;
    }

    public final int getLevel() {
        return level;
    }

    public final int getNetworkId() {
        return networkId;
    }

    public final String getPasswd() {
        return passwd;
    }

    public final String getSsid() {
        return ssid;
    }

    public final int getType() {
        return type;
    }

    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // Level is left out, so beans that equals rejects only for differing levels still share a
        // hash.
        result = prime * result + ((ssid == null) ? 0 : ssid.hashCode());
        return result;
    }

    public final boolean isStatic() {
        return isStatic;
    }

    public final void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public final void markCurrentUsed() {
        this.currentUsed = true;
    }

    public final void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public final void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public final void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public final void setIp(String ip) {
        this.ip = ip;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setNetworkId(int networkID) {
        this.networkId = networkID;
    }

    public final void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public final void setPskType(PskType pskType) {
        this.pskType = pskType;
    }

    public final void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public final void setStatic(boolean isStatic) {
        this.isStatic = isStatic;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getRank() {
        return rank;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }
}
