package com.nd.hilauncherdev.menu.personal.lucky;

/**
 * One draw's answer from the server: its code (0 = drawn), the angle the wheel stops at, the
 * message, the draw's id and the prize won (empty when nothing was won).
 */
final class LuckyDrawResult {
	int code;
	int angle;
	String message;
	String drawId;
	String prize;
}
