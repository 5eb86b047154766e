package com.nd.hilauncherdev.wifi;

/**
 * How a network's key is given: none, a WEP key, or a WPA/WPA2 passphrase.
 */
public enum PskType {
	NOPASS, WEP, WPA
}
