package com.nd.hilauncherdev.dynamic.model;

import android.content.pm.PackageParser;

/**
 * A plugin file's parsed manifest. The package is null when the file is missing or can't be parsed.
 */
public final class PluginPackage {
	private final PackageParser.Package parsedPackage;

	public PluginPackage(PackageParser.Package parsedPackage) {
		this.parsedPackage = parsedPackage;
	}

	public PackageParser.Package getParsedPackage() {
		return parsedPackage;
	}

	public String getPackageName() {
		return parsedPackage == null ? null : parsedPackage.packageName;
	}
}
