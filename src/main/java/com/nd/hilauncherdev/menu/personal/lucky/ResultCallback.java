/*
 * Single callback signalling that an operation has finished; LuckyPrizeCallback implements it.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

public interface ResultCallback {
    public void onComplete();
}
