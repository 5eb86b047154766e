/*
 * Result holder for findLatestPluginArchive: the chosen archive's file name and version code, left
 * empty and 0 when nothing matched.
 */
package com.nd.hilauncherdev.myphone.common;

public final class PluginVersionInfo {

	public String fileName = "";
	public int versionCode = 0;

}
