/*
 * Turns a WifiBean into an Android WifiConfiguration and asks WifiManager to add and enable it, or
 * re-enables a configuration that is already saved. Both connect paths first make sure wifi is on,
 * then wait in 100 ms steps while the state is still enabling. connect chooses key management from
 * the security type derived from the bean's capabilities and removes any saved config with the
 * same ssid. It then applies DHCP or static addressing through reflection on hidden fields, and
 * only after that adds and enables the network. The same WifiManager serves every call for the
 * object's lifetime.
 */
package com.nd.hilauncherdev.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wifi的连接管理类
 *
 */
public final class WifiConnector {
    WifiManager wifiManager;

    public WifiConnector(WifiManager manager) {
        this.wifiManager = manager;
    }

    /**
     * Returns true at once when wifi is already on; otherwise the result of the enable request
     * decides, and both connect paths give up on false.
     */
    private boolean ensureWifiEnabled() {
        if (!this.wifiManager.isWifiEnabled()) {
            return this.wifiManager.setWifiEnabled(true);
        }
        return true;
    }

    /**
     * 连接指定的wifi．
     * 
     * @param bean
     */
    public final boolean connect(WifiBean bean) {

        // success stays false on every early exit and is set only from the final enableNetwork
        // result.
        boolean success = false;

        if (!ensureWifiEnabled())
            return success;

        // 若当前Wifi的状态正在启动中，则休眠等待一下
        while (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
            try {
                Thread.sleep(100);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        String ssid = bean.getSsid();
        String passwd = bean.getPasswd();

        // The security type is recomputed from the capabilities string; the bean's own pskType
        // field is not read here.
        PskType pskType = WifiUtil.getPskType(bean.getCapabilities());

        WifiConfiguration wifiConfig = new WifiConfiguration();
        // A fresh config has all its bit sets cleared, so only the flags chosen in the branches
        // below end up set.
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();
        // The plain name is wrapped in double quotes, for example Home becomes "Home".
        // findConfiguration compares against unquoteSsid output, so the bean's plain ssid still
        // matches later.
        wifiConfig.SSID = "\"" + ssid + "\"";

        // An open network uses key management NONE with an empty key in slot 0.
        if (pskType == PskType.NOPASS) {
            // 无密码
            wifiConfig.wepKeys[0] = "";
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;
        }
        else if (pskType == PskType.WEP) {
            // wep
            wifiConfig.preSharedKey = "\"" + passwd + "\"";
            wifiConfig.hiddenSSID = true;
            wifiConfig.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfig.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;
        }
        // NOPASS, WEP and WPA keep the configuration. For any other type the else below sets
        // wifiConfig to null, so connect returns false without adding a network.
        else if (pskType == PskType.WPA) {
            // wpa
            wifiConfig.preSharedKey = "\"" + passwd + "\"";
            wifiConfig.hiddenSSID = true;
            wifiConfig.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            // Security is checked again: only an explicit SECURITY_WPA_PSK result keeps plain WPA.
            // Any other result, and a null or empty capabilities string, also adds the RSN
            // protocol.
            final String capabilities = bean.getCapabilities();
            //是否为WPA2认证模式(未知时按WPA2处理)
            boolean isWpa2 = true;
            if (capabilities != null && !"".equals(capabilities)) {
                isWpa2 = (WifiUtil.getSecurityType(capabilities) != SecurityType.SECURITY_WPA_PSK);
            }
            //如果是WPA2，则需要添加RSN协议
            if (isWpa2) {
                wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            }
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
        }
        else {
            // 其他加密方式不添加配置
            wifiConfig = null;
        }

        if (wifiConfig != null) {
            // 添加配置前先移除同名的已有配置,避免重复添加
            WifiConfiguration oldCfg = findConfiguration(bean.getSsid());
            if (oldCfg != null) {
                wifiManager.removeNetwork(oldCfg.networkId);
            }
            try {
                final boolean isStatic = bean.isStatic();
                //设置IP分配方式
                if (Build.VERSION.SDK_INT > 10) {
                    final String ipAssignmentString = isStatic ? "STATIC" : "DHCP";
                    final Field ipAssignment = wifiConfig.getClass().getField("ipAssignment");
                    ipAssignment.set(wifiConfig, Enum.valueOf((Class<Enum>) ipAssignment.getType(), ipAssignmentString));
                }
                // 静态IP设置
                if (isStatic) {
                    // getByName takes the stored text, for example 192.168.1.20. Any failure jumps
                    // to the catch, which ends a static connect.
                    InetAddress ip = InetAddress.getByName(bean.getIp());
                    int rank = bean.getRank();
                    // 配置ip相关信息
                    Object linkProperties = WifiUtil.getFieldValue(wifiConfig,
                            "linkProperties");
                    // When linkProperties is null, the address step is skipped without error and
                    // the gateway and DNS steps still run.
                    if (linkProperties != null) {
                        Class laClass = Class.forName("android.net.LinkAddress");
                        // 获得LinkAddress的构造器
                        Constructor laConstructor = laClass.getConstructor(
                                new Class[] { InetAddress.class, int.class });
                        // 生成LinkAddress的实例
                        Object linkAddress = laConstructor
                                .newInstance(new Object[] { ip, rank });
                        ArrayList mLinkAddresses = (ArrayList) WifiUtil.getDeclaredFieldValue(
                                linkProperties, "mLinkAddresses");
                        // Clearing before adding leaves exactly one address in the list.
                        mLinkAddresses.clear();
                        mLinkAddresses.add(linkAddress);
                    }

                    // 配置网关
                    InetAddress gateWay = InetAddress.getByName(bean
                            .getGateway());
                    // The same field is read again for routes, and the gateway becomes the only
                    // RouteInfo, built with its one-argument constructor.
                    Object mLinkProperties = WifiUtil.getFieldValue(wifiConfig,
                            "linkProperties");
                    if (mLinkProperties != null) {
                        Class routeInfoClass = Class.forName("android.net.RouteInfo");
                        Constructor routeInfoConstructor = routeInfoClass
                                .getConstructor(new Class[] { InetAddress.class });
                        Object routeInfo = routeInfoConstructor
                                .newInstance(new Object[] { gateWay });
                        ArrayList mRoutes = (ArrayList) WifiUtil.getDeclaredFieldValue(mLinkProperties,
                                "mRoutes");
                        mRoutes.clear();
                        mRoutes.add(routeInfo);
                    }

                    // 配置DNS
                    InetAddress[] dnsGateWay = new InetAddress[2];
                    dnsGateWay[0] = InetAddress.getByName(bean.getDns1());
                    // A null or unresolvable DNS string can throw here. The exception then skips
                    // setDnses, and the network is not added.
                    dnsGateWay[1] = InetAddress.getByName(bean.getDns2());
                    WifiUtil.setDnses(dnsGateWay, wifiConfig);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                // A DHCP bean carries on past a reflection error and is added with whatever fields
                // were already set.
                if (bean.isStatic()) {
                    return success;
                }
            }
            // This runs unless the static setup failed. addNetwork returns -1 on failure, and
            // enableNetwork then returns false.
            int addNetwork = wifiManager.addNetwork(wifiConfig);
            success = wifiManager.enableNetwork(addNetwork, true);
        }
        return success;
    }

    /**
     * 连接曾经连接过的wifi.连接后,配置的IP地址等信息不会被修改.
     * 
     * @param cfg
     *            配置项
     */
    public final boolean enableNetwork(WifiConfiguration cfg) {
        // Enables a config that WifiManager already knows, by its networkId, and passes true to
        // disable the other networks. A null cfg returns false, but only after wifi has been
        // switched on and the wait has finished.
        if (!ensureWifiEnabled())
            return false;
        // 若当前Wifi的状态正在启动中，则休眠等待一下
        while (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
            try {
                Thread.sleep(100);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (cfg != null) {
            return wifiManager.enableNetwork(cfg.networkId, true);
        }
        return false;
    }

    /**
     * 通过WiFi名字在已配置的WifiConfigurations中查找
     * 
     * @param ssid
     */
    public final WifiConfiguration findConfiguration(String ssid) {
        // Returns the first saved config whose unquoted SSID equals ssid, or null. ssid must be
        // non-null, and the configured-network list is iterated directly.
        List configs = wifiManager.getConfiguredNetworks();
        WifiConfiguration tmpConfig = null;
        Iterator iterator = configs.iterator();
        while (iterator.hasNext()) {
            tmpConfig = (WifiConfiguration) iterator.next();
            if (ssid.equals(WifiUtil.unquoteSsid(tmpConfig.SSID))) {
                return tmpConfig;
            }
        }
        return null;
    }
}
