package com.nd.hilauncherdev.launcher.edit.picker.model;

/**
 * 默认Item
 * 
 */
public final class DefaultItem extends BaseItem {

}
