/*
 * Describes a widget offered by the widget shop: its key, preview name, download address, size
 * list, install and upgrade state, launcher type, built-in flag and source. getVersion and
 * setVersion are overridden to use the host version field. So for these objects they never touch
 * the version kept in WidgetInfo. The two static checks split launcher-type widgets into built-in
 * and downloaded ones.
 */
package com.nd.hilauncherdev.drawer.widget;

import com.nd.hilauncherdev.widget.shop.data.ShopTypes;

import java.util.ArrayList;

/**
 * 记录动态插件具体信息
 * 
 */
public final class DynamicWidgetInfo extends WidgetInfo{

    private String widgetKey;	// 编号

    /**
     * Backs the overridden getVersion and setVersion.
     */
    private int hostVersion;		// 使用的主版本号

    private String previewName;	// Icon包名

    private String downloadUrl;	// 下载地址

    private ArrayList parameters;	// 尺寸列表

    private boolean installed = false;	// 是否安装
    
    private boolean upgradable = false;	// 是否可以升级

    private int launcherType;

    private boolean builtIn;	// 是否内置

    private String sourceName;	// 来源
    
    public final String getWidgetKey() {
        return widgetKey;
    }

    public final void setWidgetKey(String widgetKey) {
        this.widgetKey = widgetKey;
    }

    @Override
    public final int getVersion() {
        return hostVersion;
    }

    @Override
    public final void setVersion(int version) {
        this.hostVersion = version;
    }

    public final String getPreviewName() {
        return previewName;
    }

    public final void setPreviewName(String previewName) {
        this.previewName = previewName;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final ArrayList getParameters() {
        return parameters;
    }

    public final void setParameters(ArrayList parameters) {
        this.parameters = parameters;
    }


    public final void setInstalled(boolean installed) {
		this.installed = installed;
	}


	public final int getLauncherType(){
    	return launcherType;
    }
    
    public final void setLauncherType(int launcherType){
    	this.launcherType = launcherType;
    }
    

    public final boolean isBuiltIn(){
    	return builtIn;
    }
    
    public final void setBuiltIn(boolean builtIn){
    	this.builtIn = builtIn;
    }
    

    public final void setSourceName(String sourceName){
    	this.sourceName = sourceName;
    }

    
    public final boolean isUpgradable() {
		return upgradable;
	}


	public final void setUpgradable(boolean upgradable) {
		this.upgradable = upgradable;
	}


	public static boolean isBuiltInLauncherWidget(DynamicWidgetInfo info) {
		if(info == null)
			return false;
    	// Null gives false. A launcher-type widget counts as built-in only when builtIn is set,
    	// and as downloaded only when it is not. So the two checks never both hold for one object.
    	return info.launcherType == ShopTypes.getTypeId(ShopTypes.LAUNCHER_TYPE) && info.builtIn;
    }
    
    
    public static boolean isDownloadedLauncherWidget(DynamicWidgetInfo info) {
		if(info == null)
			return false;
    	return info.launcherType == ShopTypes.getTypeId(ShopTypes.LAUNCHER_TYPE) && !info.builtIn;
    }
}
