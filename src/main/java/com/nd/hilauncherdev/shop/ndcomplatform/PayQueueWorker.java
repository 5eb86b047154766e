/*
 * Drains the service's task queue on its own thread while the service's running flag is set. Each
 * usable task becomes message 100 on the service's handler, carrying the key and the payment
 * request. When a stop has been requested and the queue is empty, it sends message 101 and
 * returns.
 */
package com.nd.hilauncherdev.shop.ndcomplatform;

import android.os.Message;
import android.util.Log;

/**
 * 支付购买队列工作者
 */
final class PayQueueWorker extends Thread {
    final LittlePayService service;

    PayQueueWorker(LittlePayService littlePayService) {
        this.service = littlePayService;
    }

    @Override
    public final void run() {
        // 不断的重试请求任务, 每个任务最多尝试两次
        while (service.running) {
            // 已请求停止且队列为空时通知退出
            if (service.stopRequested && service.taskQueue.size() == 0) {
                service.handler.obtainMessage(101).sendToTarget();
                return;
            }

            try {
                PayTask textPattern = (PayTask) service.taskQueue.take();
                // A task whose retryCount has already reached 2 is discarded without a message.
                if (textPattern == null || textPattern.retryCount >= 2) {
                    continue;
                }

                try {
                    textPattern.retryCount++;
                    // A null or empty key still counts as a try but sends nothing.
                    if (textPattern.key != null && !textPattern.key.equals("")) {
                        Message msg = service.handler.obtainMessage(100, new Object[]{textPattern.key, textPattern.payRequest});
                        msg.sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (InterruptedException e) {
                Log.e("LittlePayService", String.valueOf(e.getMessage()));
            }
        }
    }
}
