/*
 * Handles a tap on a list row by reading the WifiBean stored in the clicked view's tag and
 * choosing one of four responses from adapter state. An ssid found only in scan results opens
 * WifiInfoDialogActivity with the ssid, capabilities and level. The connected ssid gets a status
 * dialog with return, disconnect and forget buttons. An out-of-range saved network gets a tip with
 * return and forget, and any other saved network gets return, connect and forget. All of these
 * checks read adapter fields as of the adapter's last refresh.
 */
package com.nd.hilauncherdev.wifi;

import android.content.Intent;
import android.view.View;

import com.baidu.android.launcher.R;

/**
 * 完整条目的点击监听器
 *
 */
final class WifiItemClickListener implements View.OnClickListener {

    /**
     * WifiListAdapter.getView passes the same bean here that it stores in the row's wifi_item tag.
     */
    private final WifiBean bean;

    WifiItemClickListener(WifiListAdapter adapter, WifiBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    final WifiListAdapter adapter;

    public final void onClick(View v) {
        WifiBean clickBean = (WifiBean) v.getTag(R.id.wifi_item);
        String ssid = clickBean.getSsid();
        // One ForgetListener per click is shared by the three dialog branches that offer forget;
        // the scan-only branch does not use it.
        ForgetListener forgetListener = new ForgetListener(this,
                clickBean);
        // This test runs before the connected-ssid test, so a scan-only ssid always opens the
        // editor screen.
        if (adapter.scanOnlyBeans.containsKey(ssid)) {
            // 点击未保存的扫描到的 单独启动wifi信息编辑界面
            Intent intent = new Intent(adapter.context,
                    WifiInfoDialogActivity.class);
            intent.putExtra("ssid", ssid);
            intent.putExtra("capabilities", bean.getCapabilities());
            intent.putExtra("level", bean.getLevel());
            adapter.context.startActivity(intent);
        }
        else if (ssid.equals(adapter.currentSsid)) {
            // 已经连接的
            WifiUtil.showDialog(adapter.context, ssid,
                   String.format(WifiListAdapter.type3Text,
                            WifiUtil.getSecurityText(adapter.context, WifiUtil
                                    .getSecurityType(bean.getCapabilities())),
                                    adapter.currentSpeed, adapter.wifiInfoManager.signalLevelOf(
                                            bean.getLevel()).getText(adapter.context), adapter.ipText),
                    WifiListAdapter.returnText,  //返回
                    new ConnectedReturnListener(this),
                    WifiListAdapter.disconnectText,  // 断开连接
                    new DisconnectListener(this, clickBean),
                    WifiListAdapter.forgetText,  // 忽略连接
                    forgetListener);
        }
        else {
            // Type 0 marks a saved network missing from the scan. Its dialog has two buttons, and
            // the empty label with a null listener fills the unused third slot.
            if (clickBean.getType() == 0) {
                // 不在范围内的
                WifiUtil
                        .showDialog(adapter.context,
                        		ssid,
                                adapter.context
                                        .getString(R.string.wifi_not_in_scape_tip),
                                WifiListAdapter.returnText, //返回
                                new NotInScapeReturnListener(this),
                                WifiListAdapter.forgetText,  // 忽略连接 
                                forgetListener, "", null); 
            }
            else {
                // type4Text gets the security text and the signal text.
                WifiUtil.showDialog(adapter.context, ssid,
                       String.format(WifiListAdapter.type4Text,
                                        WifiUtil.getSecurityText(adapter.context, WifiUtil
                                                .getSecurityType(bean.getCapabilities())),
                                        adapter.wifiInfoManager
                                                .signalLevelOf(bean.getLevel())
                                                .getText(adapter.context)),
                        WifiListAdapter.returnText, // 返回
                        new UnconnectedReturnListener(this),
                        WifiListAdapter.connectText,  // 连接 
                        new ConnectListener(this, ssid), 
                        WifiListAdapter.forgetText, // 忽略连接
                        forgetListener);
            }
        }
    }
}
