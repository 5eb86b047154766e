package com.nd.hilauncherdev.widget.h7n9;

/**
 * One province row; the counts come straight from the server's integer fields.
 */
final class H7N9Case {
	String caseId;
	String province;
	int diagnosticCount;
	int deathCount;
	int cureCount;
}
