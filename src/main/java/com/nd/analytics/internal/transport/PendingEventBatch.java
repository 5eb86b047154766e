package com.nd.analytics.internal.transport;

import android.content.Context;

import com.nd.analytics.internal.RecordWriter;
import com.nd.analytics.internal.model.Batch;
import com.nd.analytics.internal.net.Uploader;

/**
 * The next batch of records that wait for upload, read when made.
 */
public class PendingEventBatch extends Uploader {

	private final Batch batch;

	public PendingEventBatch(Context context) {
		super(context);
		batch = RecordWriter.getBatch();
		setBatch(batch);
	}

	/** No more records wait after this batch (none of its tables filled its share). */
	public boolean isLast() {
		return batch.events.size() < RecordWriter.BATCH_LIMIT;
	}
}
