package com.nd.hilauncherdev.menu.systemhardware;

/**
 * One crash log file: the name shown and the file's name.
 */
final class CrashLogEntry {
	String title;
	String fileName;
}
