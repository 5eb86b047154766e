package com.nd.analytics.internal.model;

/**
 * An event counted per day rather than recorded each time.
 */
public final class AccumulatedEventRecord {

	public int module;
	public int id;
	public String label;
	public long millis;
}
