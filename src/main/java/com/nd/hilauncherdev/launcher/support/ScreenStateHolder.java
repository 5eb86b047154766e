/*
 * A lazily created singleton that holds three ScreenTarget references, which other code sets and
 * reads. getInstance is synchronized so concurrent first calls still create only one instance. The
 * setters store whatever they are given, including null.
 */
package com.nd.hilauncherdev.launcher.support;

public final class ScreenStateHolder {

	private static ScreenStateHolder instance = null;

	private ScreenTarget primaryTarget;
	private ScreenTarget secondaryTarget;
	private ScreenTarget tertiaryTarget;

	private ScreenStateHolder() {
	}

	public static synchronized ScreenStateHolder getInstance() {
		if (instance == null) {
			instance = new ScreenStateHolder();
		}
		return instance;
	}

	public final ScreenTarget getPrimaryTarget() {
		return primaryTarget;
	}
	
	public final void setPrimaryTarget(ScreenTarget target) {
		this.primaryTarget = target;
	}

	public final ScreenTarget getSecondaryTarget() {
		return secondaryTarget;
	}

	public final void setSecondaryTarget(ScreenTarget target) {
		this.secondaryTarget = target;
	}
	
	public final ScreenTarget getTertiaryTarget() {
		return tertiaryTarget;
	}
	
	public final void setTertiaryTarget(ScreenTarget target) {
		this.tertiaryTarget = target;
	}
	
}
