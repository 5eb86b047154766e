/*
 * Holds one queued payment job: a key, the ThemeDetail to pay for, and how many times
 * PayQueueWorker has taken it; the worker stops sending a job once that count reaches 2.
 */
package com.nd.hilauncherdev.shop.ndcomplatform;

import com.nd.hilauncherdev.shop.model.ThemeDetail;

final class PayTask {
    public String key;
    public ThemeDetail payRequest;
    public int retryCount;
    final LittlePayService owner;

    private PayTask(LittlePayService service) {
        this.owner = service;
    }

    PayTask(LittlePayService service, byte slot) {
        this(service);
    }
}
