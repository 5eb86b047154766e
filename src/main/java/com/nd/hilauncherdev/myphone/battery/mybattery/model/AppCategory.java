package com.nd.hilauncherdev.myphone.battery.mybattery.model;

/**
 * How an app behaves with the battery, from its recorded use: negligible (DO_NOTHING_APP), running
 * without being used (THREE_GOOD_APP), used by the user (HUMAN_APP), wasting power in the
 * background (RUBBISH_APP) or keeping the phone awake on its own (LIUMANG_APP). The priority is
 * the level the app level list gives each, 1 to 5.
 */
public enum AppCategory {
	DO_NOTHING_APP(1), THREE_GOOD_APP(2), HUMAN_APP(3), RUBBISH_APP(4), LIUMANG_APP(5);

	private final int priority;

	AppCategory(int priority) {
		this.priority = priority;
	}

	public final int getPriority() {
		return priority;
	}
}
