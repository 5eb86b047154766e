/*
 * Sends a batch as the "records" array of an upload report, then deletes its rows once the server
 * accepts it.
 */
package com.nd.analytics.internal.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

import com.nd.analytics.internal.RecordWriter;
import com.nd.analytics.internal.model.Batch;

/**
 * Uploads a batch of records; the server's taking them deletes them (see RecordWriter).
 */
public class Uploader extends Request {

	private Batch batch;

	public Uploader(Context context) {
		super(context);
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@Override
	String action() {
		return "upload";
	}

	@Override
	void fill(JSONObject body) throws JSONException {
		JSONArray records = new JSONArray();
		// Without a batch the report still goes out, with an empty records array.
		if (batch != null) {
			for (JSONObject record : batch.events) {
				records.put(record);
			}
		}
		body.put("records", records);
	}

	@Override
	void onSent() {
		// Called by BatchSender only after a successful post; on failure the rows stay.
		if (batch != null) {
			RecordWriter.delete(batch);
		}
	}
}
