package com.nd.hilauncherdev.wifi;

/**
 * A network's security as its scan capabilities tell it.
 */
public enum SecurityType {
	SECURITY_NONE, SECURITY_WEP, SECURITY_WPA_PSK, SECURITY_WPA2_PSK, SECURITY_EAP
}
