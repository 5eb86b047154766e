package com.nd.analytics.internal.transport;

/**
 * Sends batches of records; see {@link com.nd.analytics.internal.net.BatchSender}.
 */
public class BatchSender extends com.nd.analytics.internal.net.BatchSender {
}
