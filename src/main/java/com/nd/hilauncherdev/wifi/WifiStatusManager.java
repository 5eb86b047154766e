/*
 * Single shared holder of wifi state. refreshState caches the connection info and saved configs
 * and starts a scan. buildScanList later merges the scan results with those saved configs into a
 * sorted list of WifiBeans. The ssid, IP, speed and config getters read only these cached values,
 * so they report what the last refreshState saw, with fallbacks when no connection info was read.
 * signalLevelOf maps a dBm level to one of five SignalLevel buckets.
 */
package com.nd.hilauncherdev.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *
 * 操作Wifi的相关信息
 *
 */
public final class WifiStatusManager {

    private static WifiStatusManager instance;

    /**
     * The first caller's context supplies the WifiManager; later calls return the same instance
     * whatever context they pass.
     */
    public static WifiStatusManager getInstance(Context context) {
        if (instance == null) {
            instance = new WifiStatusManager(context);
        }
        return instance;
    }

    private WifiStatusManager(Context context) {
        this.wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
    }

    // 自动打开wifi
    public final void enableWifi() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public final int getWifiState() {
        return wifiManager.getWifiState();
    }

    /**
     * 获得已保存的WIFI
     */
    public final List getConfigs() {
        return configs;
    }

    /**
     * 刷新WIFI状态
     */
    public final void refreshState() {
        try {
            // If this throws, connectionInfo keeps its previous value.
            connectionInfo = wifiManager.getConnectionInfo();
        }
        catch (Exception e) {
        }
        configs = wifiManager.getConfiguredNetworks();
        // Only starts a scan; buildScanList reads whatever results the platform holds when it
        // runs.
        wifiManager.startScan();
    }

    public final void buildScanList() {
        String connectedSsid = WifiUtil.unquoteSsid(this.getConnectedSsid());
        // The connected bean uses this RSSI rather than its scan level, and 0 when there is no
        // connection info.
        int connectedLevel = connectionInfo == null ? 0 : connectionInfo
                .getRssi();
        // The list is replaced before the null check, so a null scan result leaves it empty, with
        // no config entries and no sort.
        scanBeans = new ArrayList();
        List scanResults = wifiManager.getScanResults();
        if (scanResults == null)
            return;
        final Map scanResultsMap = new HashMap();
        Iterator it = scanResults.iterator();
        while (it.hasNext()) {
            ScanResult result = (ScanResult) it.next();
            // Only the first scan result per SSID is kept, for example three access points with
            // one name give one bean with the first one's level.
            if (!scanResultsMap.containsKey(result.SSID)) {
                WifiBean bean = new WifiBean();
                String tmpSsid = WifiUtil.unquoteSsid(result.SSID);
                bean.setSsid(tmpSsid);
                if (tmpSsid.equals(connectedSsid)) {
                    // 已连接
                    bean.markCurrentUsed();
                    bean.setLevel(connectedLevel);
                }
                else {
                    bean.setLevel(result.level);
                }
                bean.setType(1);
                bean.setCapabilities(result.capabilities);
                scanResultsMap.put(result.SSID, bean);
                scanBeans.add(bean);
            }
        }
        // 如果有已配置的列表,则循环配置列表
        // 如果存在于扫描结果中,则说明既在范围内又已配置,给对应的bean设置networkId;否则作为不在范围内的条目加入
        if (configs != null) {
            Iterator itt = configs.iterator();
            while (itt.hasNext()) {
                // 已配置的网络
                WifiConfiguration configObj = (WifiConfiguration) itt.next();
                String tmpSsid = WifiUtil.unquoteSsid(configObj.SSID);
                // A saved network that was also scanned just gets its networkId. Otherwise it is
                // added as type 0 with the default level -100 and no capabilities.
                if (scanResultsMap.containsKey(tmpSsid)) {
                    WifiBean origin = (WifiBean) scanResultsMap.get(tmpSsid);
                    origin.setNetworkId(configObj.networkId);
                    continue;
                }
                WifiBean bean = new WifiBean();
                bean.setSsid(tmpSsid);
                bean.setType(0);
                bean.setNetworkId(configObj.networkId);
                scanBeans.add(bean);
            }
        }
        try {
            // Sorting uses WifiBean.compareTo; any exception is printed and the list keeps
            // whatever order it has.
            Collections.sort(scanBeans);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final List getScanBeans() {
        return scanBeans;
    }

    /**
     * 获得当前已连接上的wifi名
     */
    public final String getConnectedSsid() {
        // The text NULL stands in when no connection info has been read.
        return connectionInfo == null ? "NULL" : connectionInfo.getSSID();
    }

    /**
     * 获得当前已连接上的wifi的IP
     */
    public final int getConnectedIp() {
        return connectionInfo == null ? 0 : connectionInfo.getIpAddress();
    }

    /**
     * 获得当前已连接上的wifi的连接速度的文本描述
     */
    public final String getLinkSpeedText() {
        // For example, a link speed of 72 gives "72Mbps", and no connection info gives an empty
        // string.
        return connectionInfo == null ? "" : connectionInfo.getLinkSpeed()
                + "Mbps";
    }

    /**
     * 根据wifi的信号强度确定信号级别
     *
     * @param level
     */
    public static SignalLevel signalLevelOf(int level) {
        // The first matching test wins, so the boundaries go as follows: -96 is NOTHING, -95 is
        // BAD, -90 and -70 are NORMAL, -69 and -50 are GOOD, and -49 and above are PERFECT.
        if (level < -95) {
            return SignalLevel.RSSI_NOTHING;
        }
        else if (level >= -95 && level < -90) {
            return SignalLevel.RSSI_BAD;
        }
        else if (level >= -90 && level <= -70) {
            return SignalLevel.RSSI_NORMAL;
        }
        else if (level >= -70 && level <= -50) {
            return SignalLevel.RSSI_GOOD;
        }
        else {
            return SignalLevel.RSSI_PERFECT;
        }
    }

    private WifiInfo connectionInfo;
    private List configs; //已保存网络
    private List scanBeans; //扫描返回的网络
    private WifiManager wifiManager;
}
