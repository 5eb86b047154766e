package com.nd.hilauncherdev.webconnect.versionupdate.smart;

/**
 * Stand-in for the app market's smart update SDK: keeps the chosen way to update.
 */
public final class UpdateCenter {

	private static final UpdateCenter instance = new UpdateCenter();

	private UpdateStrategyOne strategy = new UpdateStrategyTwo();

	public static UpdateCenter getInstance() {
		return instance;
	}

	public void setStrategy(UpdateStrategyOne strategy) {
		this.strategy = strategy;
	}

	public UpdateStrategyOne getStrategy() {
		return strategy;
	}
}
