/*
 * Feeds the wifi list view. It keeps the bean list and caches the current connection's ssid, speed
 * and dotted IP. It also splits beans into saved ones (configMap, keyed by the SSID after
 * unquoteSsid) and scan-only ones (scanOnlyBeans). refresh rebuilds these caches from whatever
 * WifiStatusManager last stored in refreshState, and runs from the constructor and from
 * updateBeans. getView picks row text and icons from the bean's type, whether it is the connected
 * one and whether it is saved. It then binds each row to WifiItemClickListener and
 * StateClickListener, which read the same adapter fields.
 */
package com.nd.hilauncherdev.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class WifiListAdapter extends BaseAdapter {
    
    /**
     * These labels are static and filled from resources in the constructor, so every new adapter
     * overwrites them and listeners read them through the class. They stay empty until the first
     * adapter is built.
     */
    private static String notInScapeText = "";
    static String disconnectText = ""; //断开连接 
    static String forgetText = ""; //忽略连接 
    static String connectText = ""; //连接 
    static String returnText = ""; //返回
    
    private static String type0Text = "";
    private static String type1Text = "";
    private static String type2Text = "";
    static String type3Text = "";
    static String type4Text = "";
	
    final Context context;
    private LayoutInflater inflater;
    private List beans = new ArrayList();
    private Map configMap = new HashMap();
    /**
     * Beans with no saved config of the same ssid, keyed by ssid; membership here makes a row tap
     * open the edit screen.
     */
    Map scanOnlyBeans = new HashMap();
    WifiStatusManager wifiInfoManager;
    WifiManager wifiManager;
    WifiConnector connector;
    List configs;
    /**
     * Used as the loop variable in refresh, so afterwards it holds the last config iterated.
     */
    WifiConfiguration currentConfig;
    String currentSsid;
    String currentSpeed;
    String ipText;

    public WifiListAdapter(Context context, List beanDatas) {
        this.context = context;
        this.beans = beanDatas;
        this.inflater = LayoutInflater.from(context);
        this.wifiInfoManager = WifiStatusManager.getInstance(context);
        this.wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        this.connector = new WifiConnector(wifiManager);
        notInScapeText = context.getString(R.string.wifi_not_in_scape);
        disconnectText = context.getString(R.string.wifi_disconnect);
        forgetText = context.getString(R.string.wifi_forget_point);
        connectText = context.getString(R.string.wifi_connect);
        returnText = context.getString(R.string.common_button_return);
        type0Text = context.getString(R.string.wifi_point_type0);
        type1Text = context.getString(R.string.wifi_point_type1);
        type2Text = context.getString(R.string.wifi_point_type2);
        type3Text = context.getString(R.string.wifi_point_type3);
        type4Text = context.getString(R.string.wifi_point_type4);
        refresh();
    }

    public final void updateBeans(List beanDatas) {
        this.beans = beanDatas;
        refresh();
    }

    private void refresh() {
        // Passed through unquoteSsid, the same step applied to config SSIDs, so bean, config and
        // connection names compare alike.
        this.currentSsid = WifiUtil.unquoteSsid(wifiInfoManager.getConnectedSsid());
        this.currentSpeed = wifiInfoManager.getLinkSpeedText();
        int ip = wifiInfoManager.getConnectedIp();
        // The lowest byte is read as the first octet, for example 0x1401A8C0 gives 192.168.1.20.
        // An IP of 0, which is also what the manager returns without connection info, leaves
        // ipText null.
        this.ipText = ip == 0 ? null : (ip & 0xFF) + "." + (ip >> 8 & 0xFF)
                + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
        this.configs = wifiInfoManager.getConfigs();
        // 取出所有已配置的wifi,用于在取出仅仅scan到的列表beans的时候判断key是否已经在configMap中出现过
        configMap.clear();
        scanOnlyBeans.clear();
        Iterator it = this.configs.iterator();
        while (it.hasNext()) {
            currentConfig = (WifiConfiguration) it.next();
            configMap.put(WifiUtil.unquoteSsid(currentConfig.SSID), currentConfig);
        }
        Iterator it2 = this.beans.iterator();
        WifiBean wifiBean;
        while (it2.hasNext()) {
            wifiBean = (WifiBean) it2.next();
            // A bean is scan-only when no saved config has the same ssid.
            if (!configMap.containsKey(wifiBean.getSsid())) {
                scanOnlyBeans.put(wifiBean.getSsid(), wifiBean);
            }
        }
    }

    public final int getCount() {
        // A null list counts as zero rows.
        return beans == null ? 0 : beans.size();
    }

    public final Object getItem(int position) {
        // Rows and listeners use beans and view tags directly, so no item object or stable id is
        // provided.
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout once and keeps its views in a ViewHolder tag; a recycled
        // row reuses that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wifi_list_item, null);
            holder = new ViewHolder(this);
            holder.item = convertView.findViewById(R.id.wifi_item);
            holder.flagIcon = (ImageView) convertView
                    .findViewById(R.id.wifi_flag_icon);
            holder.keyLock = (ImageView) convertView
                    .findViewById(R.id.wifi_key_lock);
            holder.ssidText = (TextView) convertView
                    .findViewById(R.id.wifi_ssid);
            holder.infoText = (TextView) convertView
                    .findViewById(R.id.wifi_info);
            holder.connectImg = (ImageView) convertView
                    .findViewById(R.id.wifi_connect_img);
            holder.connectText = (TextView) convertView
                    .findViewById(R.id.wifi_connect_txt);
            holder.stateLayout = convertView
                    .findViewById(R.id.wifi_state_layout);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        WifiBean bean = (WifiBean) beans.get(position);
        holder.ssidText.setText(bean.getSsid());
        if (bean.getType() == 1) {
            // 在范围内
            if (bean.getSsid().equals(this.currentSsid)) {
                // 当前连接的Wifi
                holder.infoText.setText(String.format(type1Text,
                        currentSpeed));
                holder.stateLayout.setVisibility(View.VISIBLE);
                holder.connectImg.setVisibility(View.VISIBLE);
                holder.connectText.setVisibility(View.GONE);
                holder.keyLock.setVisibility(View.GONE);
            }
            else if (configMap.containsKey(bean.getSsid())) {
                // 已经配置过
                holder.infoText.setText(type0Text
                        + String.format(type2Text,
                                WifiUtil.getSecurityText(context, WifiUtil.getSecurityType(bean
                                        .getCapabilities())),
                                wifiInfoManager
                                        .signalLevelOf(bean.getLevel())
                                        .getText(context)));
                holder.stateLayout.setVisibility(View.VISIBLE);
                holder.connectImg.setVisibility(View.GONE);
                holder.connectText.setVisibility(View.VISIBLE);
                holder.keyLock.setVisibility(View.GONE);
            }
            else {
                // 未配置的Wifi
                holder.infoText.setText(String.format(type2Text,
                        WifiUtil.getSecurityText(context, WifiUtil.getSecurityType(bean
                                .getCapabilities())),
                        wifiInfoManager.signalLevelOf(bean.getLevel())
                                .getText(context)));
                holder.stateLayout.setVisibility(View.GONE);
                holder.keyLock.setVisibility(View.VISIBLE);
            }
        }
        else {
            // 不在范围内
            //如果这条配置记录所对应的wifi没在扫描结果中，则说明不在范围内
            holder.infoText.setText(notInScapeText);
            holder.stateLayout.setVisibility(View.GONE);
            holder.keyLock.setVisibility(View.GONE);
        }
        // 信号强度指示
        holder.flagIcon.setImageResource(wifiInfoManager
                .signalLevelOf(bean.getLevel()).getIconResId());
        // WifiItemClickListener reads this tag by the wifi_item key; stateLayout gets the bean as
        // its plain tag for StateClickListener.
        holder.item.setTag(R.id.wifi_item, bean);
        holder.stateLayout.setTag(bean);
        // Listeners are created again on every bind, so a recycled row always points at the bean
        // it now shows.
        holder.stateLayout
                .setOnClickListener(new StateClickListener(this));
        holder.item.setOnClickListener(
                new WifiItemClickListener(this, bean));
        return convertView;
    }
}
