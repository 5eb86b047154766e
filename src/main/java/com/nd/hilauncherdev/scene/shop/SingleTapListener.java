/*
 * Single-method callback with no arguments, used to report a tap.
 */
package com.nd.hilauncherdev.scene.shop;

interface SingleTapListener {
	
	void onTap(); 
}
