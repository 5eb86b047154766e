package com.nd.hilauncherdev.webconnect.upgradhint;

import java.util.HashMap;
import java.util.Map;

/**
 * The upgrade hints last learnt, by package: what a refresh of {@link UpgradeHintManager} takes.
 */
public final class UpgradeHintData {

	private static final UpgradeHintData instance = new UpgradeHintData();

	private final Map<String, UpgradeHint> hints = new HashMap<String, UpgradeHint>();

	public static UpgradeHintData getInstance() {
		return instance;
	}

	public synchronized void put(UpgradeHint hint) {
		hints.put(hint.packageName, hint);
	}

	synchronized Map<String, UpgradeHint> getHints() {
		return new HashMap<String, UpgradeHint>(hints);
	}
}
