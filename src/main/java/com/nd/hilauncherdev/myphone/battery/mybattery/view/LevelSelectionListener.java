/*
 * Callback that implementers use to react when a level value is selected.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

public interface LevelSelectionListener {

	void onLevelSelected(int level);
}
