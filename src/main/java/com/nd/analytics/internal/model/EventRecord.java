package com.nd.analytics.internal.model;

import java.util.Map;

/**
 * An event: its id (in a module), label, user, network mode, time, session, parameters and
 * extra data.
 */
public final class EventRecord {

	public int module;
	public int id;
	public String label;
	public String uid;
	public int netmode;
	public long millis;
	public long session;
	public String extentData;
	public Map params;
	/** The parameters as JSON, made before the record is written. */
	public String paramsJson;
}
