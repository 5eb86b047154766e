package com.nd.hilauncherdev.widget.h7n9;

/**
 * One province row; the counts come straight from the server's integer fields.
 */
final class H7N9Record {
	String id;
	String province;
	int diagnostic;
	int death;
	int cure;
}
