package com.nd.hilauncherdev.shop.ndcomplatform;

import android.widget.Toast;

import com.baidu.android.launcher.R;

/**
 * A pay screen click that came too soon after the last one: it is not carried out, the user is
 * asked to wait.
 */
final class PayRequestDebounceRunnable implements Runnable {
    private final PayRequestClickListener listener;

    PayRequestDebounceRunnable(PayRequestClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        Toast.makeText(listener.activity, R.string.phrase_waiting, Toast.LENGTH_SHORT).show();
    }
}
