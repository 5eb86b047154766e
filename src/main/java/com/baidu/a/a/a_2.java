package com.baidu.a.a;

/**
 * The location client that the cell (b) and Wi-Fi (c) readings belong to: o is the BSSID (colons
 * taken out) of the access point the phone is connected to, which the Wi-Fi list leaves out.
 */
final class a_2 {
	String o;
}
