package com.nd.analytics.internal.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Records read from the database to go up together: each as JSON with its table, and the ids to
 * delete once the server took them.
 */
public final class Batch {

	/** The records as JSON objects; each has "table" and "_id". */
	public List<JSONObject> events = new ArrayList<JSONObject>();
}
